// Stand-in for the host plug-in framework's KTSNSAccount: the account an SNS plug-in keeps.
package com.lanvotec.plugin.sns;

public class KTSNSAccount {
    private String accessToken;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
