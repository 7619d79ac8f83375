// Stand-in for the maker's recommendation component (com.jyj.component.recommend), written for
// this project's callers: the response, read with Gson from
// {"sign":{"sign":"..."},"apps":[{"packageName":"..."}]}.
package com.jyj.component.recommend;

import java.util.List;

public class ResponseBean {

    private SignBean sign;
    private List<AppBean> apps;

    public SignBean getSign() {
        return sign;
    }

    public List<AppBean> getApps() {
        return apps;
    }

    public static class SignBean {
        private String sign;

        public String getSign() {
            return sign;
        }
    }

    public static class AppBean {
        private String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
}
