// Stand-in for the Facebook Android SDK 3.x GraphUser (an interface there): a user as the Graph answers it.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser {
    private final JSONObject json;

    public GraphUser(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id", null);
    }

    public String getName() {
        return json.optString("name", null);
    }

    public String getUsername() {
        return json.optString("username", null);
    }
}
