// Stand-in for the maker's recommendation component (com.jyj.component.recommend), written for
// this project's callers: one HTTP GET off the main thread to the URL in the System property
// "recommend.url" (default: this machine), answered on the main looper.
package com.jyj.component.recommend;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionUtil {

    public interface AsyncHttpEvents {
        void onHttpComplete(String response);

        void onHttpError(String errorMessage);
    }

    static final String DEFAULT_URL = "http://127.0.0.1:8080/recommend";

    private final AsyncHttpEvents events;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpConnectionUtil(AsyncHttpEvents events) {
        this.events = events;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(System.getProperty("recommend.url", DEFAULT_URL));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            events.onHttpComplete(body);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            events.onHttpError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
