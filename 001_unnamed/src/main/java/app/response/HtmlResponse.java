/*
 * Carries an HTML string and a boxed success flag from a JSON reply; getSuccessful may return
 * null.
 */
package app.response;

import json.JsonKey;

public class HtmlResponse {

    @JsonKey("html")
    private String html;

    @JsonKey("successful")
    private Boolean successful;

    public String getHtml() {
        return html;
    }

    public Boolean getSuccessful() {
        return successful;
    }
}
