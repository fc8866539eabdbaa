// Stand-in for the game engine's local storage: keeps the pairs in the activity's
// SharedPreferences named "CocosLocalStorage".
package com.cocos.lib;

import android.content.Context;

public class CocosLocalStorage {
    public static void setItem(String key, String value) {
        GlobalObject.getActivity().getSharedPreferences("CocosLocalStorage", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
