// Stand-in for Firebase (Google's push service is not reachable here): initialising does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /**
     * Returns nothing, whereas Firebase's initializeApp returns a FirebaseApp or null.
     */
    public static void initializeApp(Context context) {}
}
