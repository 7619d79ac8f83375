/*
 * Hosts a camera view that takes a photo or records a video for a status and returns the result to
 * the calling screen. onCreate reads optional status settings from the intent, sets the folder for
 * saved videos and installs the listeners. The camera is started and stopped in step with the
 * activity's resume and pause. A photo is saved to the public pictures folder, and a recorded
 * video gets a cover image saved there too. Either one is returned as a FakeStatusDetail under
 * "extra_data" with RESULT_OK, and then the activity finishes.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.WhatsAppCameraView;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.utils.MediaUtils;

public class VideoRecorderActivity extends AppCompatActivity {

	private static final String TAG = "VideoRecorderActivity";

	/**
	 * Optional; when it is absent, the returned detail gets no settings id.
	 */
	private FakeStatusSettings statusSettings;
	private WhatsAppCameraView cameraView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		statusSettings = getIntent().getParcelableExtra("extra_status_settings");
		cameraView = findViewById(R.id.cameraview);

		// Recorded videos are written into the public movies folder.
		cameraView.setSaveVideoPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath());
		// The left button closes the screen without setting a result, so the caller receives the
		// default cancelled result.
		cameraView.setLeftClickListener(new com.cjt2325.cameralibrary.listener.ClickListener() {
			@Override
			public void onClick() {
				finish();
			}
		});

		cameraView.setCameraLisenter(new com.cjt2325.cameralibrary.listener.JCameraListener() {
			@Override
			public void captureSuccess(Bitmap bitmap) {

				Log.d(TAG, "bitmap = " + bitmap.getWidth());

				// The saved file path becomes the picture of the returned detail.
				String path = MediaUtils.saveBitmap(VideoRecorderActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						"FakeChatForWhatsApp_status_picture_", bitmap);
				returnPictureResult(path);
			}

			@Override
			public void recordSuccess(String url, Bitmap bitmap) {

				Log.d(TAG, "recordSuccess(), url = " + url + ", bitmap = " + (bitmap == null ? "null" : bitmap.getWidth()));
				returnVideoResult(url, bitmap);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Called on every resume and matched by onPause on every pause.
		cameraView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		cameraView.onPause();
	}

	private void returnPictureResult(String path) {

		FakeStatusDetail detail = new FakeStatusDetail();
		if (statusSettings != null) {
			detail.setStatusSettingsId(statusSettings.getId());
		}
		detail.setPicture(path);
		detail.setStatusDetailType(FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE);

		Intent intent = new Intent();
		intent.putExtra("extra_data", detail);
		setResult(RESULT_OK, intent);

		finish();
	}

	private void returnVideoResult(String url, Bitmap bitmap) {
		FakeStatusDetail detail = new FakeStatusDetail();
		if (statusSettings != null) {
			detail.setStatusSettingsId(statusSettings.getId());
		}

		// Fall back to a thumbnail taken from the recorded video
		if (bitmap == null) {
			bitmap = MediaUtils.createVideoThumbnail(url);
		}

		// When neither the camera nor the thumbnail step yields a bitmap, no cover file is
		// written.
		if (bitmap == null) {
			detail.setPicture("");

		} else {

			String coverPath = MediaUtils.saveBitmap(VideoRecorderActivity.this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FakeChatForWhatsApp_cover_", bitmap);
			detail.setPicture(coverPath);
		}

		detail.setVideoUrl(url);
		detail.setVideoDuration(30L);
		detail.setStatusDetailType(FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO);

		// Uses the same result key and code as the picture path, so the caller tells the two apart
		// by the detail type.
		Intent intent = new Intent();
		intent.putExtra("extra_data", detail);
		setResult(RESULT_OK, intent);

		finish();
	}
}
