/*
 * Implements a Facebook social-network plugin on top of the Facebook SDK's Session and Request
 * API. The four actions (authorize, postStatus, requestUserInfo, requestFriends) first call
 * checkAvailability, which checks manifest setup, whether the Facebook app is installed and
 * whether the network is up, and reports a failure as a KTPluginError through KTPluginExecutor.
 * Login and sharing start KTFacebookActivity with an Intent whose "param.type" extra picks auth or
 * share, and the callbacks are stored in the static fields sAuthCallback and sShareCallback. User
 * info and friends load the stored KTSNSAccount and run login first when it has no access token.
 * They then reopen an active Session from the token and send asynchronous Graph requests whose
 * results become KTSNSUser objects. Name, region, icon, version, priority and disabled features
 * are read from the plugin's resources.
 */
package com.lanvotec.plugin.sns.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.KTPluginExecutor.Callback;
import com.lanvotec.plugin.sns.KTPluginSnsBase;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds.ArrayIds;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds.DrawableIds;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds.IntegerIds;
import com.lanvotec.plugin.sns.facebook.res.ResourceIds.StringIds;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.SysUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 使用Kryptanium的Facebook插件需要做的配置:
 * 在AndroidManifest中声明 com.lanvotec.plugin.sns.facebook.KTFacebookActivity 和 com.facebook.LoginActivity；
 * 并添加 meta-data com.facebook.sdk.ApplicationId
 * </p>
 */
public class KTPluginFacebook extends KTPluginSnsBase {
    /**
     * Activities the manifest must declare; checkIntegration tests each with
     * SysUtils.checkActivity and reports all missing ones as one error.
     */
    private static final String[] activityClasses = new String[]{
            "com.lanvotec.plugin.sns.facebook.KTFacebookActivity",
            "com.facebook.LoginActivity"};
    /**
     * Manifest meta-data names that checkIntegration requires to be non-empty.
     */
    private static final String[] metaDataNames = new String[]{
            "com.facebook.sdk.ApplicationId"};
    private boolean loginPending = false;
    private boolean userInfoFetched = false;
    /**
     * Filled on the first property() call and never rebuilt, so later calls return the values read
     * that first time.
     */
    private HashMap<String, Object> propertyCache;
    /**
     * Set once in onCreate with a null callback, so it holds every integration error found (zero
     * to two) without dispatching any; integrationError returns this list as it is.
     */
    private ArrayList<KTPluginError> integrationErrors;

    /**
     * Public and static, so these callbacks are shared by all instances and outlive the call that
     * set them; each new auth or share request overwrites the previous value, so only the latest
     * caller is held.
     */
    public static Callback sAuthCallback;
    public static Callback sShareCallback;

    @Override
    public boolean authorize(final Context context,
                          HashMap parameters,
                          final Callback callback) {
        KTLog.d("KTPluginFacebook", "authorize....");
        // When callback is non-null, checkAvailability has already dispatched the failure, so this
        // only returns false; on success the login result reaches the caller through callback, not
        // through the return value.
        if (!checkAvailability(context, parameters, callback)) {
            return false;
        }
        // 使用callback，得到验证结果
        return startAuthActivity(context, callback);
    }

    @Override
    public void clearAuthorization(Context context,
            HashMap parameters, Callback callback) {
        // The SDK session is closed and its cached token cleared only when the stored account has
        // a non-empty user id, which fetchMeInfo writes; an account stored without one goes
        // straight to clearing the stored record.
        KTSNSAccount ktAccount = KTSNSUtils.loadAccount(context,
                getName(context));

        // 如果有原账号信息，则清空账号信息
        if (ktAccount != null) {
            if (!TextUtils.isEmpty(ktAccount.getUserId())) {
                Session session = Session.getActiveSession();
                if (session != null) {
                    session.closeAndClearTokenInformation();
                }
            }
        }

        // Runs whether or not an account was found, and success is then dispatched with a null
        // result in every case.
        KTSNSUtils.clearAuthorization(context, getName(context));

        // 如果有callback，则返回
        if (callback != null) {
            KTPluginExecutor.dispatchExecutionSuccess(callback, null);
        }
    }

    @Override
    public boolean postStatus(final Context context,
                           HashMap parameters, final Callback callback) {
        KTLog.d("KTPluginFacebook", "postStatus....");
        if (!checkAvailability(context, parameters, callback)) {
            return false;
        }
        // The callback goes into the static field, not the Intent: startShareActivity puts only
        // the type and the content bundle into its extras.
        sShareCallback = callback;
        // 获取要分享到sns上的内容
        String title = (String) parameters.get("title");
        // Each value is cast to String, so callers must pass Strings or null under these keys, and
        // parameters itself must be non-null at this point.
        String content = (String) parameters.get("content");
        String url = (String) parameters.get("url");
        String image = (String) parameters.get("image");

        // Keys are renamed for the activity: title becomes "param.name", content
        // "content.description", url "content.link" and image "content.picture"; absent values are
        // stored as null.
        Bundle shareContent = new Bundle();
        shareContent.putString("param.name", title);
        shareContent.putString("content.description", content);
        shareContent.putString("content.link", url);
        shareContent.putString("content.picture", image);

        startShareActivity(context, shareContent, callback);
        // Returns true once the activity is started; the outcome of the share is not part of this
        // return value.
        return true;
    }

    @Override
    public void requestUserInfo(final Context context,
            HashMap parameters, final Callback callback) {
        KTLog.d("KTPluginFacebook", "requestUserInfo...");
        if (!checkAvailability(context, parameters, callback)) {
            return;
        }
        // A stored access token is the only test of being logged in; with none, login runs first,
        // and the wrapping callback either forwards the login failure or carries on with the
        // account it receives.
        KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
        if (account == null || account.getAccessToken() == null) {
            KTLog.d("KTPluginFacebook", "user login no ever!\n "
                    + "requestUserInfo: account || account.getAccessToken() null!");
            sAuthCallback = null;
            startAuthActivity(context, new Callback() {

				@Override
				public void onExecutionSuccess(Object obj) {
					// The login result is cast to KTSNSAccount, so the auth flow must deliver one
					// on success.
					KTSNSAccount account = (KTSNSAccount)obj;
					fetchMeInfo(context, openSession(context, account), callback);
				}

				@Override
				public void onExecutionFailure(KTPluginError obj) {
					KTPluginExecutor.dispatchExecutionFailure(callback, obj);
				}
			});
        } else {
            // With a stored token the Graph request is sent at once, on a session reopened from
            // that token.
            fetchMeInfo(context, openSession(context, account), callback);
        }
    }

    @Override
    public void requestFriends(final Context context, HashMap parameters,
            final Callback callback) {
        KTLog.d("KTPluginFacebook", "requestFriends...");
        if (!checkAvailability(context, parameters, callback)) {
            return;
        }

        // Same login-first flow as requestUserInfo, ending in fetchFriends instead of fetchMeInfo.
        KTSNSAccount account = KTSNSUtils.loadAccount(context, getName(context));
        if (account == null || account.getAccessToken() == null) {
            KTLog.e("KTPluginFacebook", "user login no ever!\n "
                    + "requestFriends: account || account.getAccessToken() null!");
            sAuthCallback = null;
            startAuthActivity(context, new Callback() {

				@Override
				public void onExecutionSuccess(Object obj) {
					KTSNSAccount account = (KTSNSAccount)obj;
					fetchFriends(context, openSession(context, account), callback);
				}

				@Override
				public void onExecutionFailure(KTPluginError obj) {
					KTPluginExecutor.dispatchExecutionFailure(callback, obj);
				}
			});
        } else {
            fetchFriends(context, openSession(context, account), callback);
        }
    }

    @Override
    public String localizedName(Context context,
                                HashMap parameters, Callback callback) {
        return context.getString(StringIds.snsName);
    }

    @Override
    public Drawable localizedIcon(Context context,
                                  HashMap parameters, Callback callback) {
        // A null context gives null. A null parameters map returns the medium icon with no further
        // checks. With a map, size must be exactly "medium" and target must be empty or this
        // plugin's name, otherwise null is returned. Example: {size:"small"} gives null, while
        // {size:"medium", target:""} gives the icon.
        if (context != null) {
            if (parameters != null) {
                String size = (String) parameters.get("size");
                String target = (String) parameters.get("target");
                boolean targetMatches = TextUtils.isEmpty(target)
                        || target.equals(getName(context));
                if (targetMatches && "medium".equals(size)) {
                    return context.getResources().getDrawable(DrawableIds.iconMedium);
                }
            } else {
                return context.getResources().getDrawable(DrawableIds.iconMedium);
            }
        }

        return null;
    }

    @Override
    public String region(Context context, HashMap parameters,
                         Callback callback) {
        return context.getString(StringIds.region);
    }

    @Override
    public String[] shareableTargets(Context context,
            HashMap params, Callback callback) {
        return context.getResources().getStringArray(ArrayIds.shareableTargets);
    }

    @Override
    public boolean checkAvailability(Context context,
            HashMap params, Callback callback) {
        // 1、是否配置完整
        ArrayList<KTPluginError> checkErrors = checkIntegration(context,
                callback);
        // With a non-null callback, checkIntegration has already dispatched its first error, so
        // nothing more is reported here.
        if (!checkErrors.isEmpty()) {
            // 若要识别该插件是否可用，则通过integrationErrors获取是否有错
            return false;
        }

        // 2、是否安装了facebook官方应用
        boolean isAppInstalled = isFacebookInstalled(context);
        // Checks run in a fixed order: integration errors first, then 11001 (Facebook app not
        // found), then 11009 (no network); only the first failure found is dispatched, with
        // localized description, reason and suggestion strings.
        if (!isAppInstalled && callback != null) {
            String errorDescription = context
                    .getString(StringIds.notInstalledDescription);
            String errorFailureReason = context
                    .getString(StringIds.notInstalledReason);
            String errorRecoverySuggestion = context.getString(StringIds.notInstalledSuggestion);
            int errorCode = 11001;

            KTPluginError ktError = new KTPluginError(errorCode,
                    errorDescription, errorFailureReason, errorRecoverySuggestion,
                    context);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            return false;
        }

        // 3、判断网络情况，以便返回错误
        boolean isNetworkOpen = SysUtils.isNetworkAvailable(context);
        if ((!isNetworkOpen) && callback != null) {
            String errorDescription = context
                    .getString(StringIds.networkDescription);
            String errorFailureReason = context
                    .getString(StringIds.networkReason);
            String errorRecoverySuggestion = context.getString(StringIds.networkSuggestion);
            int errorCode = 11009;

            KTPluginError ktError = new KTPluginError(errorCode,
                    errorDescription, errorFailureReason, errorRecoverySuggestion,
                    context);
            KTPluginExecutor.dispatchExecutionFailure(callback, ktError);

            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Context context) {
        // ResourceIds.init is called before checkIntegration, whose messages are read through
        // StringIds. The check runs with a null callback so that both parts run and nothing is
        // dispatched.
        ResourceIds.init(context);// init inner res ids

        // 将基本信息初始化
        integrationErrors = checkIntegration(context, null);
    }

    @Override
    public String getName(Context context) {
        return context.getString(StringIds.name);
    }

    @Override
    public String getCategory(Context context) {
        return context.getString(StringIds.category);
    }

    @Override
    public int getPriority(Context context) {
        return context.getResources().getInteger(IntegerIds.priority);
    }

    @Override
    public String getVersion(Context context) {
        return context.getString(StringIds.version);
    }

    @Override
    public Object property(Context context, String key) {
        // The three entries (region, image.type, image.path.type) are read from resources only
        // once; any other key returns null.
        if (null == propertyCache) {
            propertyCache = new HashMap<String, Object>();

            propertyCache.put("region", region(context, null, null));
            propertyCache.put("image.type", context
                    .getString(StringIds.imageType));
            propertyCache.put("image.path.type", context
                    .getString(StringIds.imagePathType));
        }

        return propertyCache.get(key);
    }

    @Override
    public ArrayList<KTPluginError> integrationError(Context context,
            HashMap<String, Object> params) {
        // Returns the list built in onCreate, so it is null before onCreate has run and is not
        // rebuilt by later checks; params is not used.
        return integrationErrors;
    }

    @Override
    public String localizedName(Context context) {
        return localizedName(context, null, null);
    }

    // package level get FacebookPlugin name
    static String lookupName(Context context) {
        return context.getString(StringIds.name);

    }

    private void saveAccount(Context context, KTSNSAccount account) {
        // Stores the account under the plugin name, the same key that loadAccount uses elsewhere
        // in this class.
        KTSNSUtils.saveAccount(context, account, getName(context));
    }

    /**
     * The callback is stored in sAuthCallback before startActivity, replacing any earlier one, and
     * the Intent carries only "param.type" = "type.auth". The method always returns true.
     */
    private boolean startAuthActivity(Context context, Callback callback) {
        Intent startIntent = new Intent(context, KTFacebookActivity.class);
        startIntent.putExtra("param.type", "type.auth");
        KTPluginFacebook.sAuthCallback = callback;
        context.startActivity(startIntent);
        return true;
    }

    private Session openSession(Context context, KTSNSAccount account) {
        // Only the stored token string is given to the SDK; the other four arguments of
        // createFromExistingAccessToken are null, and the session is opened as the active session
        // with no status callback.
        AccessToken accessToken = AccessToken.createFromExistingAccessToken(
                account.getAccessToken(), null, null, null, null);
        return Session.openActiveSessionWithAccessToken(context,
                accessToken, null);
    }

    private boolean fetchMeInfo(final Context context, Session session,
            final Callback callback) {
        KTLog.d("KTPluginFacebook", "doRequestUserInfo...");

        // The /me request runs asynchronously, so the user or the error reaches callback from
        // onCompleted rather than from this method's return value.
        Request.newMeRequest(session, new Request.GraphUserCallback() {

            @Override
            public void onCompleted(GraphUser user, Response response) {
                KTLog.d("KTPluginFacebook", "doRequestUserInfo onCompleted...");
                // If the response is successful
                if (user != null) {
                    KTLog.d("KTPluginFacebook", "doRequestUserInfo set user...");
                    // account
                    KTSNSAccount account = KTSNSUtils.loadAccount(context,
                            getName(context));
                    // The stored account is reloaded and given the Graph user id, which
                    // clearAuthorization later checks before it closes the session.
                    account.setUserId(user.getId());
                    saveAccount(context, account);
                    // user
                    KTSNSUser ktUser = new KTSNSUser();
                    ktUser.setUserId(user.getId());
                    ktUser.setNickname(user.getName());
                    ktUser.setScreenName(user.getUsername());
                    ktUser.setSnsType(getName(context));
                    // Avatar addresses are built from the user id: id 1234 gives the picture path
                    // /1234/picture with width and height 80, and the large avatar asks for 400 by
                    // 400.
                    ktUser.setAvatarUrl(String.format("http://graph.facebook.com/%1$s/picture?width=80&height=80",
							user.getId()));
                    ktUser.setLargeAvatarUrl(String.format("http://graph.facebook.com/%1$s/picture?width=400&height=400",
							user.getId()));

                    if (callback != null) {
                        KTPluginExecutor.dispatchExecutionSuccess(callback, ktUser);
                    }

                    KTLog.d("KTPluginFacebook", "user name:　"
                            + user.getName() + user.getId());

                    userInfoFetched = true;
                } else {
                    // A null user is treated as a failed request: error 11002 carries only the
                    // localized missing-user reason, with an empty description and suggestion.
                    String errorDescription = "";
                    String errorFailureReason = context
                            .getString(StringIds.missUserReason);
                    String errorRecoverySuggestion = "";
                    int errorCode = 11002;

                    KTPluginError ktError = new KTPluginError(errorCode,
                            errorDescription, errorFailureReason,
                            errorRecoverySuggestion, context);
                    KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                }
            }
        }).executeAsync();

        return userInfoFetched;
    }

    private void fetchFriends(final Context context, Session session,
            final Callback callback) {
        KTLog.d("KTPluginFacebook", "getFacebookFriends...");
        // With a null session only an error line is logged, and callback is not invoked.
        if (session != null) {
            Request request = new Request(session, "/me/friends", null,
                    HttpMethod.GET, new Request.Callback() {
                        @Override
                        public void onCompleted(Response response) {
                            ArrayList<KTSNSUser> ktUsers = new ArrayList<KTSNSUser>();
                            try {
                                // A missing response or raw body fails with 11006 before any
                                // parsing.
                                if (response == null || response.getRawResponse() == null) {
                                    String description = "request data null";
                                    String failureReason = "";
                                    String recoverySuggestion = "";
                                    KTPluginError ktError = new KTPluginError(11006,
                                            description, failureReason,
                                            recoverySuggestion, context);
                                    KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                                    return;
                                }
                                // The raw body is parsed by hand: each element of its "data" array
                                // becomes a KTSNSUser through parseUser, so a missing "data" key
                                // throws JSONException and is handled by the catch below.
                                JSONObject obj = new JSONObject(response.getRawResponse());
                                if (obj != null) {
                                    JSONArray data = obj.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject item = (JSONObject) data
                                                .get(i);
                                        KTSNSUser ktUser = parseUser(item,
                                                context);
                                        ktUsers.add(ktUser);
                                    }
                                } else {
                                    String description = "request data null";
                                    String failureReason = "";
                                    String recoverySuggestion = "";
                                    KTPluginError ktError = new KTPluginError(11006,
                                            description, failureReason,
                                            recoverySuggestion, context);
                                    KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                                }
                            } catch (JSONException e) {
                                // Parse failures also use 11006, with the exception text as
                                // description and its message as reason; no partial list is
                                // returned.
                                KTLog.e("KTPluginFacebook",
                                        "JSONException: " + e);
                                String description = "JSONException: " + e;
                                String failureReason = "" + e.getMessage();
                                String recoverySuggestion = "";
                                KTPluginError ktError = new KTPluginError(
                                        11006, description, failureReason,
                                        recoverySuggestion, context);
                                KTPluginExecutor.dispatchExecutionFailure(
                                        callback, ktError);
                                return;
                            }

                            // Reached only after a full parse; an empty "data" array yields
                            // success with an empty list.
                            KTPluginExecutor.dispatchExecutionSuccess(callback, ktUsers);
                        }
                    });
            request.executeAsync();
        } else {
            KTLog.e("KTPluginFacebook", "session is null");
        }
    }

    private KTSNSUser parseUser(JSONObject obj, Context context)
            throws JSONException {
        // Screen name and nickname both come from "name", and optString gives an empty string for
        // absent fields. The avatar is set only when both "picture" and its "data" object exist. A
        // null obj returns a user with no fields set.
        KTSNSUser snsUser = new KTSNSUser();
        // 把JSONObject的结果转化为KTSNSUser
        if (obj != null) {
            snsUser.setSnsType(getName(context));
            snsUser.setUserId(obj.optString("id"));
            snsUser.setScreenName(obj.optString("name"));
            snsUser.setNickname(obj.optString("name"));

            JSONObject picObj = obj.optJSONObject("picture");

            if (picObj != null) {
                JSONObject dataObj = picObj.optJSONObject("data");
                if (dataObj != null) {
                    snsUser.setAvatarUrl(dataObj
                            .optString("url"));
                }
            }
        } else {
            KTLog.e("KTPluginFacebook", "jsonObj2KTSNSUser: fb JSONObject null!");
        }
        return snsUser;
    }

    public static boolean isFacebookInstalled(Context context) {
        // Looks for activities that accept a text/plain Intent with no action and returns true on
        // the first one whose package starts with either prefix; for example, a resolver in
        // com.facebook.katana matches the second prefix. Because the match is by prefix, longer
        // package names that begin with these strings are accepted too.
        String[] fAppArray = { "com.facebook.android", "com.facebook.katana" };

        Intent intent = new Intent();
        intent.setType("text/plain"); // find only resolutions for text/plain
        List<ResolveInfo> possibleShareIntent = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (int i = 0; i < fAppArray.length; i++) {
            for (ResolveInfo resolve : possibleShareIntent) {
                String p = resolve.activityInfo.packageName;
                if (p != null && p.startsWith(fAppArray[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startShareActivity(Context context, Bundle bundle,
            Callback callback) {
        Intent startIntent = new Intent(context, KTFacebookActivity.class);
        startIntent.putExtra("param.type", "type.share");
        startIntent.putExtra("param.content", bundle);
        context.startActivity(startIntent);
    }

    private ArrayList<KTPluginError> checkIntegration(Context context,
            Callback callback) {
        // Returns every error found. With a non-null callback, a metadata error is dispatched and
        // returned at once, so the activity check is skipped. A null callback lets both checks
        // run, giving up to two errors, each with code 11002.
        ArrayList<KTPluginError> errors = new ArrayList<KTPluginError>();

        // inner check metadata state
        String missMetaStrings = "";
        for (String eachMetaRes : metaDataNames) {
            String metaStr = SysUtils.getMetaData(context, eachMetaRes);
            if (TextUtils.isEmpty(metaStr)) {
                // The names are joined only to mark that something is missing; this string is not
                // put into the error.
                missMetaStrings += eachMetaRes + "\n";
            }
        }
        if (!TextUtils.isEmpty(missMetaStrings)) {
            String errorDescription = context.getString(StringIds.missMetadataDescription);
            String errorFailureReason = context.getString(StringIds.missMetadataReason);
            String errorRecoverySuggestion = context.getString(StringIds.missMetadataSuggestion);
            int errorCode = 11002;

            KTPluginError ktError = new KTPluginError(errorCode,
                    errorDescription, errorFailureReason, errorRecoverySuggestion,
                    context);

            errors.add(ktError);
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
                return errors;
            }
        }

        // check activity inner
        String missActivities = "";
        for (String eachActivity : activityClasses) {
            boolean activityExists = SysUtils.checkActivity(context,
                    eachActivity);
            if (!activityExists) {
                missActivities += eachActivity + "\n";
            }
        }
        if (!TextUtils.isEmpty(missActivities)) {
            String errorDescription = context.getString(StringIds.missActivityDescription);
            String errorFailureReason = context.getString(StringIds.missActivityReason);
            String errorRecoverySuggestion = context.getString(StringIds.missActivitySuggestion);
            int errorCode = 11002;

            KTPluginError ktError = new KTPluginError(errorCode,
                    errorDescription, errorFailureReason, errorRecoverySuggestion,
                    context);

            errors.add(ktError);

            // An activity error is dispatched as well when callback is non-null, so each call
            // dispatches at most one failure, because a metadata failure returns before this
            // point.
            if (callback != null) {
                KTPluginExecutor.dispatchExecutionFailure(callback, ktError);
            }
        }

        return errors;
    }

    @Override
    public String getDisabledActions(Context context) {
        return context.getString(StringIds.disabledFeatures);
    }

    @Override
    public ArrayList<String> getAbledActions(Context context) {
    	// Starts with all three actions and removes those named in the comma-separated
    	// disabled-features string. Entries must match exactly, so "authorize,requestFriends"
    	// leaves only facebook_share, while " postStatus" with a leading space removes nothing.
    	// Unknown names are ignored, and a repeated name changes nothing.
    	ArrayList<String> abledActions = new ArrayList<String>();
    	abledActions.add("facebook_login");
    	abledActions.add("facebook_share");
    	abledActions.add("facebook_friends");
    	
    	String disabledActionsStr = getDisabledActions(context);
    	if (!TextUtils.isEmpty(disabledActionsStr)){
        	String[] disabledActions = disabledActionsStr.split(",");
        	for (int i = 0;i < disabledActions.length; i++){
        		if ("authorize".equals(disabledActions[i])){
        			abledActions.remove("facebook_login");
        		}
        		if ("postStatus".equals(disabledActions[i])){
        			abledActions.remove("facebook_share");
        		}
        		if ("requestFriends".equals(disabledActions[i])){
        			abledActions.remove("facebook_friends");
        		}
        	}
    	}
		return abledActions;
    }
}
