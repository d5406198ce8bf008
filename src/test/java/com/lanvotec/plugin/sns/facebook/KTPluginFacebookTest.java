/*
 * Checks the plug-in end to end under Robolectric against a local GraphServer whose answers each
 * test writes as JSON files into a temporary folder. setUp gives every test a fresh server and
 * points requests at it. It also fakes the Facebook app and closes any static active session left
 * open, so results do not depend on test order. Tests that need a login run KTFacebookActivity
 * through HostExample.drive; tests that only need a token store one with saveToken and await the
 * callback. Most tests check a success first, then break one input to check the error code it
 * produces.
 */
package com.lanvotec.plugin.sns.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.GraphServer;
import com.facebook.Session;
import com.lanvotec.plugin.KTPluginError;
import com.lanvotec.plugin.sns.KTSNSAccount;
import com.lanvotec.plugin.sns.KTSNSUser;
import com.lanvotec.plugin.sns.KTSNSUtils;
import com.lanvotec.plugin.sns.facebook.HostExample.Outcome;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KTPluginFacebookTest {
    /**
     * A fresh folder for each test, so answer files never carry over between tests.
     */
    @Rule
    public TemporaryFolder answers = new TemporaryFolder();
    /**
     * JUnit makes a new instance per test, so each test also gets a new host activity and plug-in.
     */
    private final Context context = HostExample.hostActivity();
    private final KTPluginFacebook plugin = new KTPluginFacebook();
    private GraphServer graph;

    @Before
    public void setUp() throws Exception {
        graph = new GraphServer(answers.getRoot());
        // Set again for each test, since every new server listens on a new port.
        System.setProperty("facebook.graph.url", graph.url());
        HostExample.installFacebookApp(context);
        plugin.onCreate(context);
        // The active session is static: none is left open by an earlier test.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

    @After
    public void tearDown() {
        graph.stop();
    }

    private void answer(String path, String json) throws Exception {
        // A path such as me/friends becomes me/friends.json under the folder, so parent folders
        // are created first.
        File file = new File(answers.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), json);
    }

    private void saveToken() {
        KTSNSAccount account = new KTSNSAccount();
        account.setAccessToken("token-1");
        // Saved under facebook, the name the plug-in's lookups use, so data calls find a token
        // without a login.
        KTSNSUtils.saveAccount(context, account, "facebook");
    }

    @Test
    public void startListsWhatTheManifestLacks() {
        assertTrue(plugin.integrationError(context, null).isEmpty());

        // Removes the application id from the app's manifest metadata. A plug-in created and
        // started after that reports exactly one integration error, code 11002.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("com.facebook.sdk.ApplicationId");
        KTPluginFacebook unconfigured = new KTPluginFacebook();
        unconfigured.onCreate(context);
        List<KTPluginError> errors = unconfigured.integrationError(context, null);
        assertEquals(1, errors.size());
        assertEquals(11002, errors.get(0).getCode());
        // Compares with the string resolved directly through R, which shows ResourceIds found the
        // same resource by name.
        assertEquals(context.getString(R.string.lanvotec_facebook_error_failureReason_miss_metadata),
                errors.get(0).getFailureReason());
    }

    @Test
    public void describesItself() {
        assertEquals("facebook", plugin.getName(context));
        assertEquals("Facebook", plugin.localizedName(context));
        assertEquals("sns", plugin.getCategory(context));
        assertEquals(100, plugin.getPriority(context));
        assertEquals("1.0", plugin.getVersion(context));
        assertEquals("global", plugin.region(context, null, null));
        assertArrayEquals(new String[] {"facebook"}, plugin.shareableTargets(context, null, null));
        assertEquals("global", plugin.property(context, "region"));
        assertEquals("url", plugin.property(context, "image.type"));
        assertEquals("url", plugin.property(context, "image.path.type"));

        HashMap<String, Object> icon = new HashMap<>();
        icon.put("size", "medium");
        // An icon comes back only for size medium with target facebook or no target; another
        // target or another size gives null.
        assertNotNull(plugin.localizedIcon(context, icon, null));
        icon.put("target", "twitter");
        assertNull(plugin.localizedIcon(context, icon, null));
        icon.put("target", "facebook");
        icon.put("size", "small");
        assertNull(plugin.localizedIcon(context, icon, null));
    }

    @Test
    public void offersLoginShareAndFriends() {
        // assertEquals on lists also fixes the order of the actions.
        assertEquals(Arrays.asList("facebook_login", "facebook_share", "facebook_friends"),
                plugin.getAbledActions(context));
    }

    @Test
    public void availabilityNeedsTheAppAndANetwork() {
        assertTrue(plugin.checkAvailability(context, null, new Outcome()));

        // With no active network the check fails with 11009.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Outcome offline = new Outcome();
        assertFalse(plugin.checkAvailability(context, null, offline));
        assertEquals(11009, offline.error.getCode());

        // The network is still off here, yet the missing app gives 11001, so when both are missing
        // the app error is the one reported.
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(
                new Intent().setType("text/plain"), "com.facebook.katana");
        Outcome noApp = new Outcome();
        assertFalse(plugin.checkAvailability(context, null, noApp));
        assertEquals(11001, noApp.error.getCode());
    }

    @Test
    public void logsInAndSavesTheToken() throws Exception {
        Outcome login = new Outcome();
        assertTrue(plugin.authorize(context, null, login));
        HostExample.drive(true);
        // The token is whatever the login produced, so it is compared with the saved account
        // rather than a fixed value.
        String token = ((KTSNSAccount) login.await().result).getAccessToken();
        assertNotNull(token);
        assertEquals(token, KTSNSUtils.loadAccount(context, "facebook").getAccessToken());

        Outcome cancelled = new Outcome();
        plugin.authorize(context, null, cancelled);
        // drive(false) cancels the login, which must end in 11002.
        HostExample.drive(false);
        assertEquals(11002, cancelled.await().error.getCode());
    }

    @Test
    public void sharesToTheFeedAfterLoggingIn() throws Exception {
        // The ampersand and the query with ? and = check that the fields survive form encoding and
        // the server's decoding unchanged.
        HashMap<String, Object> share = new HashMap<>(Map.of("title", "Hi", "content", "A & B",
                "url", "https://example.com/a?b=c", "image", "https://example.com/p.png"));
        Outcome post = new Outcome();
        assertTrue(plugin.postStatus(context, share, post));
        HostExample.drive(true);
        // post_1, because this is the first post the fresh server records.
        assertEquals("post_1", post.await().result);
        // Besides the four mapped fields, the form carries the access token, which must equal the
        // one saved by the login.
        assertEquals(Map.of("name", "Hi", "description", "A & B", "link", "https://example.com/a?b=c",
                "picture", "https://example.com/p.png",
                "access_token", KTSNSUtils.loadAccount(context, "facebook").getAccessToken()), graph.posts.get(0));

        // With the server stopped, the request gets no body and the share reports 11006. The
        // session opened above is still open, so drive finds no login to run.
        graph.stop();
        Outcome unanswered = new Outcome();
        plugin.postStatus(context, share, unanswered);
        HostExample.drive(true);
        assertEquals(11006, unanswered.await().error.getCode());
    }

    @Test
    public void userInfoFromTheGraph() throws Exception {
        saveToken();
        answer("me", "{\"id\":\"42\",\"name\":\"Ann Lee\",\"username\":\"ann.lee\"}");
        Outcome info = new Outcome();
        plugin.requestUserInfo(context, null, info);
        KTSNSUser user = (KTSNSUser) info.await().result;
        assertEquals("42", user.getUserId());
        assertEquals("Ann Lee", user.getNickname());
        assertEquals("ann.lee", user.getScreenName());
        assertEquals("facebook", user.getSnsType());
        // The expected avatar URLs are built from the user id, 80 and 400 pixels square, over
        // plain http.
        assertEquals("http://graph.facebook.com/42/picture?width=80&height=80", user.getAvatarUrl());
        assertEquals("http://graph.facebook.com/42/picture?width=400&height=400", user.getLargeAvatarUrl());
        // requestUserInfo also stores the user id on the saved account.
        assertEquals("42", KTSNSUtils.loadAccount(context, "facebook").getUserId());

        // Without me.json the server answers 404, and the user request ends in 11002, while the
        // friends request below ends in 11006 in the same case.
        new File(answers.getRoot(), "me.json").delete();
        Outcome noUser = new Outcome();
        plugin.requestUserInfo(context, null, noUser);
        assertEquals(11002, noUser.await().error.getCode());
    }

    @Test
    public void userInfoLogsInFirstWithoutAToken() throws Exception {
        // No token is saved here, so the request must first log in through drive.
        answer("me", "{\"id\":\"42\"}");
        Outcome info = new Outcome();
        plugin.requestUserInfo(context, null, info);
        HostExample.drive(true);
        assertEquals("42", ((KTSNSUser) info.await().result).getUserId());
    }

    @Test
    public void friendsFromTheGraph() throws Exception {
        saveToken();
        // The second friend has no picture object, which must give a null avatar rather than an
        // error.
        answer("me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Bo\","
                + "\"picture\":{\"data\":{\"url\":\"https://example.com/bo.png\"}}},{\"id\":\"2\",\"name\":\"Cy\"}]}");
        Outcome friends = new Outcome();
        plugin.requestFriends(context, null, friends);
        List<?> users = (List<?>) friends.await().result;
        assertEquals(2, users.size());
        KTSNSUser bo = (KTSNSUser) users.get(0);
        assertEquals("1", bo.getUserId());
        // The friend's name fills both the screen name and the nickname.
        assertEquals("Bo", bo.getScreenName());
        assertEquals("Bo", bo.getNickname());
        assertEquals("https://example.com/bo.png", bo.getAvatarUrl());
        assertNull(((KTSNSUser) users.get(1)).getAvatarUrl());

        // An answer without a data array and a 404 both end in 11006.
        answer("me/friends", "{}");
        Outcome noData = new Outcome();
        plugin.requestFriends(context, null, noData);
        assertEquals(11006, noData.await().error.getCode());

        new File(answers.getRoot(), "me/friends.json").delete();
        Outcome noAnswer = new Outcome();
        plugin.requestFriends(context, null, noAnswer);
        assertEquals(11006, noAnswer.await().error.getCode());
    }

    @Test
    public void logOutForgetsTheAccountAndClosesTheSession() throws Exception {
        saveToken();
        answer("me", "{\"id\":\"42\"}");
        Outcome info = new Outcome();
        plugin.requestUserInfo(context, null, info);
        // The user request is expected to leave an active session, which the logout below must
        // close.
        info.await();
        Session session = Session.getActiveSession();
        Outcome logout = new Outcome();
        plugin.clearAuthorization(context, null, logout);
        // Checked without await: logout answers before returning.
        assertTrue(logout.done);
        assertNull(KTSNSUtils.loadAccount(context, "facebook"));
        assertFalse(session.isOpened());

        // A second logout, with nothing saved, still succeeds.
        Outcome nothingSaved = new Outcome();
        plugin.clearAuthorization(context, null, nothingSaved);
        assertTrue(nothingSaved.done);
        assertNull(nothingSaved.error);
    }
}
