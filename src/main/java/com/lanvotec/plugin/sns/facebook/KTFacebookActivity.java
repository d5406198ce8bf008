/*
 * Each instance runs one login or one share. The presence of shareContent picks the branch and the
 * callback at every step. onCreate reuses an already open active session for a share; otherwise it
 * opens the active session, and the session's status callback leads to onLogin. onLogin saves the
 * token as the plug-in's account, then either reports that account or goes on to share. share
 * posts asynchronously and reports the post id or an error. Every path that reports a result then
 * calls finish(), so the activity lives only as long as one call.
 */
package com.lanvotec.plugin.sns.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.KTPluginExecutor.Callback;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds.StringIds;
import com.lanvotec.util.KTLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无界面的Activity: param.type 为 type.auth 时登录Facebook并把结果交给 KTPluginFacebook.sAuthCallback；
 * 为 type.share 时把 param.content 发到 me/feed (未登录则先登录)，结果交给 KTPluginFacebook.sShareCallback。
 */
public class KTFacebookActivity extends Activity {
    /** Null for a login, the content to post for a share. */
    private Bundle shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other type, or none, runs as a login. A share intent without a param.content bundle
        // also leaves shareContent null, so it too runs as a plain login reported to the auth
        // callback.
        if ("type.share".equals(getIntent().getStringExtra("param.type"))) {
            shareContent = getIntent().getBundleExtra("param.content");
        }
        Session session = Session.getActiveSession();
        // Only a share may skip the login, and only while the active session is already open; a
        // login always goes through openActiveSession.
        if (shareContent != null && session != null && session.isOpened()) {
            share(session);
            return;
        }
        // The true argument allows the login UI. The status callback can fire more than once as
        // the session passes through states, which is why it filters.
        Session.openActiveSession(this, true, new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                // Only the end of the login counts.
                if (session.isOpened() || state == SessionState.CLOSED_LOGIN_FAILED) {
                    onLogin(session);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login activity's result to the session that openActiveSession created; this
        // completes the login and fires the status callback above, so without it the login would
        // never end.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    private void onLogin(Session session) {
        // Chosen by the same flag as in onCreate, so a share that had to log in reports to the
        // share callback, not the auth callback.
        Callback callback = shareContent == null
                ? KTPluginFacebook.sAuthCallback : KTPluginFacebook.sShareCallback;
        // A cancelled or failed login reports error 11002 with the missing-token reason text; the
        // tests expect this code for a cancelled login.
        if (!session.isOpened()) {
            KTPluginError ktError = new KTPluginError(11002, "",
                    getString(StringIds.missAccessTokenReason), "", this);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            finish();
            return;
        }
        KTSNSAccount account = new KTSNSAccount();
        account.setAccessToken(session.getAccessToken());
        // The account carries only the token at this point. It is saved under the name lookupName
        // gives, which the tests read back as facebook.
        KTSNSUtils.saveAccount(this, account, KTPluginFacebook.lookupName(this));
        if (shareContent != null) {
            share(session);
            return;
        }
        KTPluginExecutor.dispatchExecutionSuccess(callback, account);
        finish();
    }

    private void share(Session session) {
        Bundle params = new Bundle();
        // The title arrives as param.name, while the other three fields come from content.* keys.
        params.putString("name", shareContent.getString("param.name"));
        params.putString("description", shareContent.getString("content.description"));
        params.putString("link", shareContent.getString("content.link"));
        params.putString("picture", shareContent.getString("content.picture"));
        new Request(session, "me/feed", params, HttpMethod.POST, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                String postId = null;
                try {
                    if (response.getRawResponse() != null) {
                        // The post id is the id field of the JSON answer. A body without id, or
                        // one that is not JSON, throws JSONException; like a null body, it ends in
                        // error 11006.
                        postId = new JSONObject(response.getRawResponse()).getString("id");
                    }
                } catch (JSONException e) {
                    KTLog.e("KTFacebookActivity", "JSONException: " + e);
                }
                if (postId != null) {
                    KTPluginExecutor.dispatchExecutionSuccess(KTPluginFacebook.sShareCallback, postId);
                } else {
                    KTPluginError ktError = new KTPluginError(11006, "request data null", "", "",
                            KTFacebookActivity.this);
                    KTPluginExecutor.dispatchExecutionFailure(KTPluginFacebook.sShareCallback, ktError);
                }
                // Runs after the callback on both outcomes, because the Request callback is the
                // last step of a share.
                finish();
            }
        }).executeAsync();
    }
}
