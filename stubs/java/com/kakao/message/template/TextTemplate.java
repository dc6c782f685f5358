/*
 * Gathers the text, the link and an optional button title through the Builder. It turns them into
 * the JSON string that KakaoLinkService.sendDefault sends as template_json.
 */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao Link SDK (not available on Maven Central): a text message template.
 */
public class TextTemplate {
    private final String text;
    private final LinkObject link;
    private final String buttonTitle;

    private TextTemplate(Builder builder) {
        text = builder.text;
        link = builder.link;
        buttonTitle = builder.buttonTitle;
    }

    public static Builder newBuilder(String text, LinkObject link) {
        return new Builder(text, link);
    }

    /** The template as the link carries it. */
    public String toJson() {
        try {
            return new JSONObject().put("object_type", "text").put("text", text)
                    .put("link", link.toJson()).put("button_title", buttonTitle).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final String text;
        private final LinkObject link;
        private String buttonTitle;

        Builder(String text, LinkObject link) {
            this.text = text;
            this.link = link;
        }

        public Builder setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public TextTemplate build() {
            return new TextTemplate(this);
        }
    }
}
