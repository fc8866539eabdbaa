/*
 * Tests AppActivity's album and upload bridges. openAlbum must start a pick intent and, once a
 * picture path comes back, write a copy scaled to the asked size and tell the page. upLoadImg and
 * upLoadImgToken must post the file as multipart to a MockWebServer and act on the reply. Results
 * are read from the scripts that GameTestBase collects from the log.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AlbumUploadTest extends GameTestBase {
    /** The album: answers every query with the picture's path in MediaStore.Images.Media.DATA. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, and each case sets the
         * path before delivering a result.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, with one row holding path, so a null
            // path still gives a row, with a null value.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void openAlbumScalesThePickedImage() throws Exception {
        // 8 by 6 is the target size that the checks on the scaled bitmap expect.
        AppActivity.openAlbum(8, 6);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Request code 3 is the one AppActivity must answer when the album result arrives.
        assertEquals(3, pick.requestCode);

        File picture = new File(files, "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4x4 source that must come out 8x6, so the copy takes exactly the asked size
            // whatever the aspect ratio.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The copy's name is the source name with 00 before the extension: pic.png gives
        // pic00.png.
        File scaled = new File(files, "pic00.png");
        // First case: RESULT_OK with null data must write nothing and send no script.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertFalse(scaled.exists());
        assertTrue(scripts().isEmpty());

        Robolectric.setupContentProvider(Album.class, "album");
        Intent picked = new Intent().setData(Uri.parse("content://album/1"));
        // Second case: the provider returns a null path, which must also be ignored.
        Album.path = null;
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(scripts().isEmpty());

        // Third case: a real path. The copy is written, and showImage receives the scaled path,
        // the source path and the file name.
        Album.path = picture.getPath();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Bitmap bitmap = BitmapFactory.decodeFile(scaled.getPath());
        assertEquals(8, bitmap.getWidth());
        assertEquals(6, bitmap.getHeight());
        assertEquals(List.of("window['showImage']('" + scaled + "', '" + picture + "', 'pic.png')"), scripts());
    }

    @Test
    public void upLoadImgPostsFileAndReportsCodeZero() throws Exception {
        File picture = write(new File(files, "up.png"), "PICTURE");
        try (MockWebServer server = new MockWebServer()) {
            // Two replies are queued: code 0 answers the first upload and code 1 the second.
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
            server.enqueue(new MockResponse().setBody("{\"code\":1}"));
            AppActivity.upLoadImg(server.url("/upload").toString(), picture.getPath());
            RecordedRequest request = server.takeRequest();
            assertEquals("/upload", request.getPath());
            // Without a token, the Authorization header carries the literal value uid.
            assertEquals("uid", request.getHeader("Authorization"));
            String body = request.getBody().readUtf8();
            // The picture goes in a multipart part named file, with its own file name and
            // contents.
            assertTrue(body, body.contains("name=\"file\"; filename=\"up.png\"") && body.contains("PICTURE"));
            assertEquals(List.of("window.changeInd()"), scripts());

            // Clearing the log isolates the second call, whose reply with code 1 must send no
            // script.
            ShadowLog.clear();
            AppActivity.upLoadImg(server.url("/upload").toString(), picture.getPath());
            assertTrue(scripts().isEmpty());
        }
    }

    @Test
    public void upLoadImgTokenSendsTokenAndUid() throws Exception {
        File picture = write(new File(files, "up.png"), "PICTURE");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
            // The token goes in Authorization and the uid in its own header.
            AppActivity.upLoadImgToken(server.url("/token").toString(), "t0k", "42", picture.getPath());
            RecordedRequest request = server.takeRequest();
            assertEquals("/token", request.getPath());
            assertEquals("t0k", request.getHeader("Authorization"));
            assertEquals("42", request.getHeader("uid"));
            assertTrue(request.getBody().readUtf8().contains("PICTURE"));
            // The raw JSON reply is passed as one quoted string argument, with its double quotes
            // backslash-escaped.
            assertEquals(List.of("window['changeInd']('{\\\"code\\\":0}')"), scripts());
        }
    }
}
