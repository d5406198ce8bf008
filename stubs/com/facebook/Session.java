// Stand-in for the Facebook Android SDK 3.x Session, Facebook's sign-in: it logs in through the
// stand-in LoginActivity and keeps the access token while it is open.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static Session activeSession;
    private final StatusCallback callback;
    private String accessToken;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private Session(StatusCallback callback) {
        this.callback = callback;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /** Makes a new active session and starts LoginActivity for its token. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            StatusCallback callback) {
        activeSession = new Session(callback);
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), LOGIN_REQUEST_CODE);
        return activeSession;
    }

    public static Session openActiveSessionWithAccessToken(Context context, AccessToken accessToken,
            StatusCallback callback) {
        activeSession = new Session(callback);
        activeSession.setAccessToken(accessToken.getToken(), SessionState.OPENED);
        return activeSession;
    }

    /** Opens the session with the token that LoginActivity answered; any other result fails. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) {
            return false;
        }
        String token = resultCode == Activity.RESULT_OK && data != null
                ? data.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN) : null;
        setAccessToken(token, token == null ? SessionState.CLOSED_LOGIN_FAILED : SessionState.OPENED);
        return true;
    }

    public void closeAndClearTokenInformation() {
        setAccessToken(null, SessionState.CLOSED);
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    private void setAccessToken(String token, SessionState state) {
        accessToken = token;
        if (callback != null) {
            callback.call(this, state, null);
        }
    }
}
