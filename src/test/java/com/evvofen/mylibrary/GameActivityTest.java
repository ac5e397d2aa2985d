/*
 * Robolectric tests that drive the game activity and the static FacebookAuth calls against the
 * stubbed SDKs. They check results through the log lines the stubs write under the tags
 * GameApplication, AppEventsLogger, CrashReport and UnityPlayer, and through the intents the
 * activity starts. Each test starts with no current access token and a freshly set-up activity.
 * The login helper plays the part of the login screen by answering the intent started for result,
 * then idles the main looper so the posted profile request finishes before the assertions run.
 */
package com.evvofen.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.AccessToken;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void launch() {
        // The stub keeps the current token in a static field that outlives a test, so clearing it
        // stops one test's login from skipping the screen in the next.
        AccessToken.setCurrentAccessToken(null);
        activity = Robolectric.setupActivity(GameActivity.class);
    }

    @Test
    public void startRunsApplicationAndKeepsScreenOn() {
        assertTrue(activity.getApplication() instanceof GameApplication);
        assertTrue(ShadowLog.getLogsForTag("GameApplication").get(0).msg
                .contains("facebookid = " + activity.getString(R.string.facebook_app_id)));
        // Exactly one AppEventsLogger line is expected after start, which is why the event test
        // below reads its events from index 1.
        assertEquals(1, ShadowLog.getLogsForTag("AppEventsLogger").size());
        assertEquals("initCrashReport: appId = " + activity.getString(R.string.bugly_app_id),
                ShadowLog.getLogsForTag("CrashReport").get(0).msg);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /**
     * expires is an absolute time, so a lifetime of -1 gives a token that is already expired, and
     * the stubbed profile request then answers with a null object.
     */
    private static Intent account(String email, long lifetime) {
        return new Intent().putExtra("token", "tk").putExtra("id", "7").putExtra("name", "Ann")
                .putExtra("email", email).putExtra("picture", "ann.png")
                .putExtra("expires", System.currentTimeMillis() + lifetime);
    }

    // Login(), then the login screen's answer if it opened; gives the screen or null.
    private IntentForResult login(int resultCode, Intent answer) {
        FacebookAuth.Login();
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // screen is null when Login() started nothing for result, for example while a valid token
        // is current.
        if (screen != null) {
            // receiveResult finds the request code this intent was started with and delivers it to
            // the activity's onActivityResult.
            shadowOf(activity).receiveResult(screen.intent, resultCode, answer);
        }
        // The stubbed Graph request posts its answer to the main looper, so without idling no
        // Unity message would be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * index selects which UnityPlayer line to check: the callback object name, the LoginFBCallback
     * method and the profile JSON, whose picLocalPath, language and country are fixed values here.
     */
    private void assertUnityGot(int index, String email) {
        assertEquals(activity.getString(R.string.callbackobj_name) + " LoginFBCallback {\"nickname\":\"Ann\",\"email\":\""
                + email + "\",\"picURL\":\"ann.png\",\"picLocalPath\":\"\",\"language\":\"en\",\"country\":\"US\"}",
                ShadowLog.getLogsForTag("UnityPlayer").get(index).msg);
    }

    @Test
    public void loginOpensScreenAndSendsProfileToUnity() {
        // The 60000 ms lifetime keeps the token valid; the screen must ask for exactly
        // public_profile and email, in that order.
        IntentForResult screen = login(Activity.RESULT_OK, account("ann@mail", 60000));
        assertEquals(Arrays.asList("public_profile", "email"), screen.intent.getStringArrayListExtra("permissions"));
        assertUnityGot(0, "ann@mail");
    }

    @Test
    public void validTokenSkipsScreenAndExpiredOneOpensIt() {
        login(Activity.RESULT_OK, account("ann@mail", 60000));
        // A second Login() with a still-valid token opens no screen but sends the profile again,
        // so it becomes the second UnityPlayer line.
        assertNull(login(Activity.RESULT_OK, null));
        assertUnityGot(1, "ann@mail");

        FacebookAuth.Logout();
        // After logout this opens the screen and stores a token that is already expired, so the
        // following Login() must open the screen rather than reuse it.
        login(Activity.RESULT_OK, account("ann@mail", -1));
        assertNotNull(login(Activity.RESULT_CANCELED, null));
    }

    @Test
    public void cancelErrorAndMissingEmail() {
        // A cancelled screen must send nothing to Unity.
        login(Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

        login(Activity.RESULT_OK, account("ann@mail", -1));
        // The previous login left an expired token set; after this error answer the test still
        // expects no current token.
        login(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertNull(AccessToken.getCurrentAccessToken());

        // With no email extra, Unity is expected to get an empty email; index 0 because the
        // expired and error logins before this sent nothing.
        login(Activity.RESULT_OK, account(null, 60000));
        assertUnityGot(0, "");
    }

    @Test
    public void logoutMakesNextLoginOpenScreen() {
        login(Activity.RESULT_OK, account("ann@mail", 60000));
        FacebookAuth.Logout();
        assertNotNull(login(Activity.RESULT_CANCELED, null));
    }

    @Test
    public void logeventSendsValuesAsStrings() {
        FacebookAuth.Logevent("level", "{\"n\":2,\"who\":\"ann\"}");
        FacebookAuth.Logevent("open", "");
        FacebookAuth.Logevent("bad", "{\"n\":");
        List<LogItem> events = ShadowLog.getLogsForTag("AppEventsLogger");
        // Index 0 is the start-up line; an empty payload gives Type=NoData and malformed JSON an
        // empty bundle, and both events are still logged.
        assertEquals("logEvent: level Bundle[{n=2, who=ann}]", events.get(1).msg);
        assertEquals("logEvent: open Bundle[{Type=NoData}]", events.get(2).msg);
        assertEquals("logEvent: bad Bundle[{}]", events.get(3).msg);
    }

    @Test
    public void shareLinkOpensChooser() {
        activity.ShareLink("https://game/1");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Share to", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is only checked to end with the link, which leaves room for a prefix.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://game/1"));
    }

    @Test
    public void keyHashIsSha1OfSigningCertificate() throws Exception {
        // Robolectric's package has no signatures at first, so no hash is produced.
        assertEquals("", activity.printKeyHash());
        // Any byte string serves as the certificate, because the expected value is recomputed from
        // it with SHA-1 and standard Base64, which matches Android's NO_WRAP output.
        Signature signature = new Signature("30820102");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {signature};
        assertEquals(Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())), activity.printKeyHash());
    }
}
