// Stand-in for the Facebook Android SDK 3.x AccessToken (Facebook's sign-in): holds the token string.
package com.facebook;

import java.util.Date;
import java.util.List;

public class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    /** Only the token is kept; the SDK's AccessTokenSource is taken as any object. */
    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime,
            Date lastRefreshTime, Object accessTokenSource, List<String> permissions) {
        return new AccessToken(accessToken);
    }

    public String getToken() {
        return token;
    }
}
