// Stand-in for the host plug-in framework's KTPluginError: an error with its code and texts.
package com.lanvotec.plugin;

import android.content.Context;

public class KTPluginError {
    private final int code;
    private final String description;
    private final String failureReason;
    private final String recoverySuggestion;

    public KTPluginError(int code, String description, String failureReason,
            String recoverySuggestion, Context context) {
        this.code = code;
        this.description = description;
        this.failureReason = failureReason;
        this.recoverySuggestion = recoverySuggestion;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
