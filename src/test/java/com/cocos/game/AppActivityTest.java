/*
 * Tests AppActivity's start-up and small static bridges. Covered are the local HTTP server on port
 * 9999 serving the files directory, the permission request and keep-screen-on flag set during
 * setup, the ids written to local storage by callJavaForInitSDK, the Android id and resource
 * lookup, and PermissionUtil's rules.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.in22app01.and.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class AppActivityTest extends GameTestBase {
    @Test
    public void startUpServesFilesRequestsPermissionsAndKeepsScreenOn() throws Exception {
        write(new File(files, "hello.txt"), "hi");
        // hello.txt in filesDir answers at /hello.txt, so the server's root is the files
        // directory.
        assertEquals("200 hi", get("http://localhost:9999/hello.txt"));

        // setup() has already run onCreate, so the start-up request is the last one made, under
        // request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Nothing is granted by default, and checkPermission asks only for ungranted ones, so all
        // five appear together in one request.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void callJavaForInitSDKWritesIdsToLocalStorage() {
        AppActivity.callJavaForInitSDK();
        SharedPreferences storage = activity.getSharedPreferences("CocosLocalStorage", Context.MODE_PRIVATE);
        assertEquals("com.in22app01.and", storage.getString("APKPACKNAME", null));
        // The Adjust id starts empty and only initSDK sets it, so a non-empty value shows that
        // initSDK ran.
        assertFalse(AppAdjustSDK.appsAdjustUID.isEmpty());
        assertEquals(AppAdjustSDK.appsAdjustUID, storage.getString("APPADJUST_UID", null));
        assertEquals(AppsFlyerSDK.appsFlyerUID, storage.getString("APPSFLYER_UID", null));
        assertEquals(AppActivity.FIREBASE_TOKEN, storage.getString("FIREBASE_TOKEN", null));
    }

    @Test
    public void androidIdAndResourceIds() {
        // Robolectric's settings store lets the test choose the id that getAndroidID must read
        // back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AppActivity.getAndroidID());
        assertEquals(R.string.app_name, activity.getResourceId("string", "app_name"));
        // An unknown resource name must give 0 rather than throw.
        assertEquals(0, activity.getResourceId("string", "no_such_name"));
    }

    @Test
    public void permissionRules() {
        int granted = PackageManager.PERMISSION_GRANTED;
        assertTrue(PermissionUtil.checkGrant(new int[]{granted, granted}));
        assertFalse(PermissionUtil.checkGrant(new int[]{granted, PackageManager.PERMISSION_DENIED}));
        // An empty result array counts as refused.
        assertFalse(PermissionUtil.checkGrant(new int[0]));

        // Only CAMERA is granted, so the second call must return false and request
        // READ_MEDIA_IMAGES alone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.checkPermission(activity, new String[]{Manifest.permission.CAMERA}, 2));
        assertFalse(PermissionUtil.checkPermission(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES}, 2));
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
