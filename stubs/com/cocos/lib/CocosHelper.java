// Stand-in for the game engine's CocosHelper: there is no game thread here, so tasks run at once.
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
