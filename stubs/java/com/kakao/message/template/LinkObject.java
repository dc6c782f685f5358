/*
 * Holds only a web and a mobile web address, while the SDK's LinkObject also takes Android and iOS
 * execution parameters.
 */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): the addresses a template
 * links to.
 */
public class LinkObject {
    private final String webUrl;
    private final String mobileWebUrl;

    private LinkObject(Builder builder) {
        webUrl = builder.webUrl;
        mobileWebUrl = builder.mobileWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("web_url", webUrl).put("mobile_web_url", mobileWebUrl);
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
