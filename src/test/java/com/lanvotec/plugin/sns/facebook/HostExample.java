/*
 * Plays a host app inside Robolectric and calls the plug-in's whole surface in turn, printing each
 * result. That covers the descriptive methods, availability, login, share, user info, friends and
 * logout. Graph requests go to a local GraphServer, and the Facebook app is faked as installed.
 * Asynchronous calls get an Outcome as their callback. A call that starts KTFacebookActivity needs
 * drive to run that activity and its login; await then runs the main looper until the callback
 * fires. KTPluginFacebookTest reuses the static helpers and Outcome.
 */
package com.lanvotec.plugin.sns.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.facebook.GraphServer;
import com.facebook.LoginActivity;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.KTPluginExecutor;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the host's part under Robolectric, against the Graph server stand-in, and
 * prints what each call of the plug-in gives back. Run by mvn -B test -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Answers come from the folder named by the graph.answers property, src/test/graph by
        // default; a GET for a path with no file there gets 404.
        GraphServer graph = new GraphServer(new File(System.getProperty("graph.answers", "src/test/graph")));
        // Must be set before any request, since Request reads this property on each call. The
        // value carries the port the server picked.
        System.setProperty("facebook.graph.url", graph.url());
        Context context = hostActivity();
        installFacebookApp(context);

        KTPluginFacebook plugin = new KTPluginFacebook();
        // Runs before any other plug-in method, as the test's setUp also does.
        plugin.onCreate(context);
        print("integrationError", plugin.integrationError(context, null));
        print("getName", plugin.getName(context));
        print("localizedName", plugin.localizedName(context));
        print("getCategory", plugin.getCategory(context));
        print("getPriority", plugin.getPriority(context));
        print("getVersion", plugin.getVersion(context));
        print("region", plugin.region(context, null, null));
        print("localizedIcon", plugin.localizedIcon(context, null, null));
        print("shareableTargets", plugin.shareableTargets(context, null, null));
        for (String key : new String[] {"region", "image.type", "image.path.type"}) {
            print("property " + key, plugin.property(context, key));
        }
        print("getDisabledActions", plugin.getDisabledActions(context));
        print("getAbledActions", plugin.getAbledActions(context));
        Outcome availability = new Outcome();
        // checkAvailability returns its answer at once and may also call the callback, so the
        // Outcome is printed only when it was called.
        print("checkAvailability", plugin.checkAvailability(context, null, availability)
                + (availability.done ? ", " + show(availability) : ""));

        Outcome login = new Outcome();
        // authorize starts KTFacebookActivity. Without drive, nothing runs it, the callback never
        // fires and await gives up.
        plugin.authorize(context, null, login);
        drive(true);
        print("authorize", login.await());

        HashMap<String, Object> share = new HashMap<>();
        share.put("title", System.getProperty("share.title", "Hello"));
        share.put("content", System.getProperty("share.content", "Shared by the host example."));
        share.put("url", System.getProperty("share.url", "https://example.com/"));
        share.put("image", System.getProperty("share.image", "https://example.com/picture.png"));
        Outcome post = new Outcome();
        // The four keys reach me/feed as name, description, link and picture. If the session
        // opened by authorize is still open, no login is started and drive only creates the
        // activity.
        plugin.postStatus(context, share, post);
        drive(true);
        print("postStatus", post.await());
        print("Graph received on me/feed", graph.posts);

        Outcome user = new Outcome();
        // These calls are awaited without drive and rely on the token saved by authorize; the test
        // shows requestUserInfo starts a login when none is saved.
        plugin.requestUserInfo(context, null, user);
        print("requestUserInfo", user.await());
        Outcome friends = new Outcome();
        plugin.requestFriends(context, null, friends);
        print("requestFriends", friends.await());
        Outcome logout = new Outcome();
        plugin.clearAuthorization(context, null, logout);
        print("clearAuthorization", logout.await());
        graph.stop();
    }

    /** The host calls the plug-in from one of its activities. */
    static Activity hostActivity() {
        // setup() takes the activity through create, start and resume, so the plug-in gets a
        // running activity as its context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Makes the device answer the plug-in's look-up for the Facebook app. */
    static void installFacebookApp(Context context) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.facebook.katana";
        // The plug-in looks for the app through an intent of type text/plain. The test removes
        // this com.facebook.katana answer to get error 11001.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent().setType("text/plain"), info);
    }

    /**
     * Runs the KTFacebookActivity that the plug-in started, as the device would, with the
     * LoginActivity that it starts for a result; the user cancels the login unless approve.
     */
    static void drive(boolean approve) {
        // Expects the previous plug-in call to have started KTFacebookActivity; the intent carries
        // its param.type and content.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity device = shadowOf(
                Robolectric.buildActivity(KTFacebookActivity.class, started).setup().get());
        // The activity opens the session in onCreate, which starts LoginActivity for a result.
        // Null here means the session was already open and no login was needed.
        ShadowActivity.IntentForResult login = device.getNextStartedActivityForResult();
        if (login != null) {
            ShadowActivity answer = shadowOf(
                    Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get());
            // Feeding the result back calls the activity's onActivityResult, which hands it to the
            // session and ends the login. A cancel sends RESULT_CANCELED with no data, which the
            // test expects to end in 11002.
            device.receiveResult(login.intent, approve ? answer.getResultCode() : Activity.RESULT_CANCELED,
                    approve ? answer.getResultIntent() : null);
        }
    }

    /** What a call hands its callback. */
    static class Outcome implements KTPluginExecutor.Callback {
        Object result;
        KTPluginError error;
        /**
         * Tells a call that has not answered apart from one that succeeded with a null result.
         */
        boolean done;

        @Override
        public void onExecutionSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onExecutionFailure(KTPluginError error) {
            this.error = error;
            done = true;
        }

        /** Runs the main looper until the answer has come, for ten seconds at most. */
        Outcome await() throws InterruptedException {
            // idle runs the callbacks posted to the main looper, where Request hands its answer
            // from a background thread. Sleeping between rounds gives that thread time; 1000
            // rounds of 10 ms set the limit.
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!done) {
                    Thread.sleep(10);
                }
            }
            // Returns even without an answer, so callers then see done false and null fields.
            return this;
        }
    }

    private static void print(String call, Object value) {
        System.out.println(call + ": " + show(value));
    }

    private static String show(Object value) {
        if (value instanceof Outcome) {
            Outcome outcome = (Outcome) value;
            // For example, a cancelled login prints as failure 11002 followed by its three
            // bracketed texts.
            return !outcome.done ? "no answer"
                    : outcome.error != null ? "failure " + show(outcome.error) : "success " + show(outcome.result);
        }
        if (value instanceof KTPluginError) {
            KTPluginError error = (KTPluginError) value;
            return error.getCode() + " [" + error.getDescription() + "] [" + error.getFailureReason()
                    + "] [" + error.getRecoverySuggestion() + "]";
        }
        if (value instanceof KTSNSAccount) {
            return "account with token " + ((KTSNSAccount) value).getAccessToken();
        }
        if (value instanceof KTSNSUser) {
            KTSNSUser user = (KTSNSUser) value;
            return user.getSnsType() + " user " + user.getUserId() + ", nickname " + user.getNickname()
                    + ", screen name " + user.getScreenName() + ", avatar " + user.getAvatarUrl()
                    + ", large avatar " + user.getLargeAvatarUrl();
        }
        if (value instanceof Drawable) {
            return "icon " + ((Drawable) value).getIntrinsicWidth() + "x" + ((Drawable) value).getIntrinsicHeight();
        }
        // Items go through show one by one, so users inside a friends list get the same readable
        // form.
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(show(item));
            }
            return items.toString();
        }
        // Arrays print their elements; anything else, null included, goes through String.valueOf,
        // so null prints as null.
        return value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value);
    }
}
