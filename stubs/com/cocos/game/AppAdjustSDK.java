// Stand-in for the Adjust ad-attribution glue: Adjust's servers are not reached, so initSDK gives
// an id made on the device, a random UUID, in place of the one they would send.
package com.cocos.game;

import java.util.UUID;

public class AppAdjustSDK {
    private static final AppAdjustSDK INSTANCE = new AppAdjustSDK();
    public static String appsAdjustUID = "";

    public static AppAdjustSDK Instance() {
        return INSTANCE;
    }

    public void initSDK() {
        appsAdjustUID = UUID.randomUUID().toString();
    }
}
