// Stand-in for the AppsFlyer ad-attribution glue: its servers are not reached, so the id is made
// on the device, a random UUID.
package com.cocos.game;

import java.util.UUID;

public class AppsFlyerSDK {
    public static String appsFlyerUID = UUID.randomUUID().toString();
}
