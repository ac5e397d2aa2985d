/*
 * Hosts the Unity player and hooks Facebook login into its lifecycle by passing this activity to
 * FacebookAuth at creation and forwarding activity results to it. It also keeps the screen on when
 * a boolean resource allows, and offers helpers to share a game link and to get the signing key
 * hash.
 */
package com.evvofen.mylibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {

    static String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean keepScreenOn = getResources().getBoolean(R.bool.keep_screen_on);
        if(keepScreenOn)
        {
            // The flag only holds while this window is visible, and it is set only when the
            // keep_screen_on resource is true.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This has to run before any FacebookAuth.Login call, since it supplies the activity and
        // the login callback.
        FacebookAuth.onCreate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookAuth.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void ShareLink(String gameurl)
    {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为  
        share_intent.setType("text/plain");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share to");//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, "Let us play this game together! <(￣︶￣)↗[GO!] \n " + gameurl);
        // Wrapping the intent in a chooser makes the system show the app picker every time, with
        // "Share to" as its title.
        share_intent = Intent.createChooser(share_intent, "Share to");
        startActivity(share_intent);
    }


    public String printKeyHash(){
        return SDKTools.printKeyHash(this);
    }
}
