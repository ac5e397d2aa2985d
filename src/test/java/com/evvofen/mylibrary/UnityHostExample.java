/*
 * Runs one session from start to finish as a single test with no assertions: login through the
 * stubbed screen, an app event, a share, the key hash and logout. The share intents and the hash
 * are printed to standard output for inspection.
 */
package com.evvofen.mylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// Does Unity's part: the calls that the game's scripts make.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);

        FacebookAuth.Login();
        // The test relies on Login() having opened the screen; with a valid token already current,
        // screen would be null and the next use of it would fail.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // A one-hour lifetime keeps the stored token valid for the rest of the run.
        Intent account = new Intent().putExtra("token", "example-token").putExtra("id", "10001")
                .putExtra("name", "Ann Example").putExtra("email", "ann@example.com")
                .putExtra("picture", "https://example.com/ann.png")
                .putExtra("expires", System.currentTimeMillis() + 3600000);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, account);
        // Idling lets the posted profile request finish, so the profile reaches the Unity stub
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();

        FacebookAuth.Logevent("level_up", "{\"level\":2,\"score\":1500}");

        activity.ShareLink("https://example.com/game");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println(chooser + " over " + send + " " + send.getExtras());

        // Robolectric installs the app unsigned: give it an example signing certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature("3082010a0282010100")};
        // The hash is read only after a signature is installed; before that it is empty, as
        // GameActivityTest checks.
        System.out.println("Key hash: " + activity.printKeyHash());
        FacebookAuth.Logout();
    }
}
