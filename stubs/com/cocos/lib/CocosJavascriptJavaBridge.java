// Stand-in for the game engine's JavaScript bridge: there is no JavaScript engine here, so each
// script is logged under the tag "CocosJavascriptJavaBridge", where it can be read.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", script);
    }
}
