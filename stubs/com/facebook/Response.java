// Stand-in for the Facebook Android SDK 3.x Response: the Graph's answer to a Request.
package com.facebook;

public class Response {
    private final String rawResponse;

    Response(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    /** The answer's body, or null when there was no good answer. */
    public String getRawResponse() {
        return rawResponse;
    }
}
