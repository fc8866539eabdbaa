// Stand-in for the Google sign-in glue: no Google sign-in here; it keeps the activity and signs nobody in.
package com.cocos.game;

import android.app.Activity;

public class GoogleSDK {
    static Activity activity;

    public static void googleInit(Activity gameActivity) {
        activity = gameActivity;
    }
}
