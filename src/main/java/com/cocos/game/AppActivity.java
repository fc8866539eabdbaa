package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.CocosLocalStorage;
import com.cocos.lib.GlobalObject;
import com.cocos.service.SDKWrapper;
import com.game.utils.DownloadUtil;
import com.game.utils.FileUtil;
import com.game.utils.HttpServer;
import com.game.utils.ZipUtil;
import com.game.utils.webview.FloatButton;
import com.game.utils.webview.ViewActivity;
import com.game.utils.webview.WebViewData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {
    public static final String TAG = "AppActivity";
    /**
     * Set in onCreate and returned by getInstance(); every static path-building method
     * dereferences it, so they all require onCreate to have run first.
     */
    private static Context sInstance;
    /**
     * Set in onCreate. callJavaForInitSDK checks it for null, but openFloatButton and openAlbum
     * use it directly, so they also require the activity to exist.
     */
    public static AppActivity gAppActivity = null;
    /**
     * The port must match the one hard-coded in the URL that openWebView builds, or the web view
     * will find no server.
     */
    HttpServer http = new HttpServer(9999);
    /**
     * This class only reads this value; showPermissionsPushMsg copies whatever it holds at call
     * time, so it is empty unless set first.
     */
    public static String FIREBASE_TOKEN = "";
    /**
     * Requested with request code 1 in onCreate; the answer arrives in onRequestPermissionsResult
     * under case 1.
     */
    private static final String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gAppActivity = this;// 在onCreate方法里初始化
        SDKWrapper.shared().init(this);
        sInstance = this;

        // 启动本地http服务，根目录为应用files目录
        http.rootDir = getFilesDir().getAbsolutePath();
        // The root is assigned before start, so the request path /subgame/x resolves to
        // files/subgame/x, where openUrl unzips packages. A start failure is only printed and
        // onCreate carries on, leaving the web view URLs unreachable.
        try {
             http.start();
        } catch (Exception e) {
            System.out.print("http" + e);

        }
        // Adjust is initialised before the permission prompt, Firebase and Google setup; each call
        // runs once per activity creation.
        AppAdjustSDK.Instance().initSDK();
        PermissionUtil.checkPermission(this, PERMISSIONS_CONTACTS, 1);
        initFireBase();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GoogleSDK.googleInit(gAppActivity);
    }

    private void initFireBase() {
        FirebaseApp.initializeApp(this);
        // The listener reads isSuccessful but discards it, so a failed subscription leaves no
        // trace and nothing is retried.
        FirebaseMessaging.getInstance().subscribeToTopic("gameActivity").addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                task.isSuccessful();
            }
        });
    }

    /**
     * The parameter is not read; the answer always comes from this activity's NotificationManager.
     */
    private boolean isNotificationEnabled(AppActivity context) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and its outcome is only logged; a denial does not stop
        // anything else.
        switch (requestCode) {
            case 1:
                if (PermissionUtil.checkGrant(grantResults)) {
                    Log.d(TAG, "用户授予了权限");
                } else {
                    Log.e(TAG, "用户拒绝了权限");
                }
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The server stops on every destroy, before the task-root check; SDKWrapper.onDestroy runs
        // only when this activity is the root of its task.
        http.stop();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper is told before the default back handling, which may finish the activity.
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    /**
     * 给js那边调用
     */
    public static void callJavaForInitSDK() {
        // Calls before onCreate are dropped silently instead of throwing.
        if (gAppActivity != null) {
            gAppActivity.showPermissionsPushMsg();
        }
    }

    /**
     * 将数据写入本地存储供JS读取
     */
    public void showPermissionsPushMsg() {
        // These keys are what JS reads back from local storage; FIREBASE_TOKEN is whatever it
        // holds at this moment, possibly empty.
        CocosLocalStorage.setItem("APPSFLYER_UID", AppsFlyerSDK.appsFlyerUID);
        CocosLocalStorage.setItem("APPADJUST_UID", AppAdjustSDK.appsAdjustUID);
        CocosLocalStorage.setItem("APKPACKNAME", "com.in22app01.and");
        CocosLocalStorage.setItem("FIREBASE_TOKEN", FIREBASE_TOKEN);
    }

    public static Context getInstance() {
        return sInstance;
    }

    public static String getAndroidID() {
        // Reads through GlobalObject's activity, not sInstance, so it relies on Cocos having
        // registered an activity.
        return Settings.Secure.getString(GlobalObject.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Takes the file name from a URL and removes its unzipped folder. For example,
     * .../pkg/game1.zip gives game1.zip, then game1, then deletes files/subgame/game1. The last
     * segment must contain a dot; otherwise substring(0, -1) throws.
     */
    public static void removeDir(String dir) {
        // 路径
        String substring = dir.substring(dir.lastIndexOf("/") + 1);
        String dstDir = substring.substring(0, substring.lastIndexOf("."));
        String rootDir = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame" + File.separator + dstDir;
        File netFile = new File(rootDir);//要删除的文件夹
        FileUtil.deleteFile(netFile);
    }

    /**
     * Same name derivation as removeDir, but targets files/hallData. With "1" the old unzipped
     * folder is deleted first. The zip is then always downloaded into hallData.
     */
    public static void updateBundle(String url, String isremovedir, String uplid) {
        // 路径
        String substring = url.substring(url.lastIndexOf("/") + 1);
        String dstDir = substring.substring(0, substring.lastIndexOf("."));
        String dstfile = getInstance().getFilesDir().getAbsolutePath() + File.separator + "hallData" + File.separator + dstDir;
        String zipfilep = getInstance().getFilesDir().getAbsolutePath() + File.separator + "hallData";
        if (Objects.equals(isremovedir, "1")) {
            FileUtil.deleteFile(new File(dstfile));
        }
        FileUtil.createDir(new File(zipfilep));//创建文件夹
        boolean check = FileUtil.isFileExists(dstfile);
        // The existence check is only printed; unlike openUrl, it does not skip the download.
        System.out.println(check);
        // 下载zip包
        downloadFile(url, zipfilep);
    }

    /**
     * Opens a sub-game when its folder already exists and otherwise starts its download.
     * isremovedir "1" forces a fresh download by deleting the folder first.
     */
    public static void openUrl(String url, String isremovedir, String reqParam) {
        // 从url中获取文件名
        AppActivity.reqParam = reqParam;
        // reqParam is stored first because openWebView reads it from the static field, whichever
        // branch runs.
        String substring = url.substring(url.lastIndexOf("/") + 1);
        String dstDir = substring.substring(0, substring.lastIndexOf("."));

        String dstfile = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame" + File.separator + substring;

        // 文件目标解压文件夹路径
        String rootDir = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame" + File.separator + dstDir;
        String zipfilep = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame";

        //判断是否需要删除解压目标文件夹
        if (Objects.equals(isremovedir, "1")) {
            FileUtil.deleteFile(new File(rootDir));//要删除的文件夹
        }

        // 判断解压目标文件夹是否已存在
        boolean check = FileUtil.isFileExists(rootDir);
        System.out.println(check);
        // The download branch does not open the web view; it ends in the unzipCompleted callback
        // to JS.
        if (!check) {
            downloadFile(url, zipfilep);
            // 下载zip包
        } else {
            // 不需要下载直接加载根目录中的index.html
            openWebView(dstDir);
        }
    }

    public static void openFloatButton() {
        // The float button runs this on tap; it hops to the game thread, since evalString must run
        // there, and asks JS to close the third-party web view.
        Runnable runnable = () -> CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.closeWebViewThird()"));
        AppActivity.gAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatButton floatButton = new FloatButton();
                // The button is added to this activity's content view, so this must run on the UI
                // thread, as the runOnUiThread wrapper ensures.
                ViewGroup viewGroup = AppActivity.gAppActivity.findViewById(AppActivity.gAppActivity.contentViewId);
                floatButton.show(viewGroup, runnable, true);
            }
        });
    }

    // 启动自定义web浏览器
    private static String reqParam = "";

    public static void openWebView(String action) {
        String substring = "/subgame/" + action;
        String page = ":9999" + substring + "/index.html";
        String prx = "http://localhost";
        String url = prx + page;

        // An empty reqParam adds no query string, so no trailing ? appears.
        if (!Objects.equals(reqParam, "")) {
            url = url + "?" + reqParam;
        }

        Intent intent = new Intent(getInstance(), ViewActivity.class);
        // getInstance() is this activity, so startActivity works without FLAG_ACTIVITY_NEW_TASK;
        // CLEAR_TOP reuses an open ViewActivity instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WebViewData bd = new WebViewData(url, true);
        Bundle bundle = new Bundle();
        // The receiving activity must read the WebViewData under this same key, GameUrl.
        bundle.putSerializable("GameUrl", bd);
        intent.putExtras(bundle);
        getInstance().startActivity(intent);
    }

    /**
     * Downloads asynchronously and unzips on success. A failed download is ignored without any
     * callback to JS, so the game gets no progress end.
     */
    public static void downloadFile(String url, String zipfilep) {
        DownloadUtil.get().download(url, zipfilep, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadFailed() {
            }

            @Override
            public void onDownloadSuccess(String downloadUrl, String location) {
                // The empty target leaves the extraction folder to ZipUtil's default for that
                // archive location.
                unZipFile(location, "");
            }

            @Override
            public void onDownloading(String downloadUrl, int progress) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL sits inside a single-quoted JS literal, so it is escaped.
                        // progress is an int and goes in via %s as plain digits.
                        CocosJavascriptJavaBridge.evalString(String.format("window['downloadProgress']('%s','%s')", escapeJs(downloadUrl), progress));
                    }
                });
                System.out.println("已下载" + progress + "%");
            }
        });
    }

    //解压
    public static void unZipFile(String zipFile, String targetDir) {
        // 解压文件
        ZipUtil.get().unzip(zipFile, targetDir, new ZipUtil.OnUnzipListener() {
            // Reports unzip progress to JS with the same game-thread hop the download callback
            // uses.
            @Override
            public void onUnzipProgress(String message, long progress) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        CocosJavascriptJavaBridge.evalString(String.format("window['unzipProgress']('%s','%s')", escapeJs(message), progress));
                    }
                });
                System.out.println("已解压" + progress + "%");
            }

            @Override
            public void onUnzipSuccess(String message, String nativePath) {
                System.out.println("解压成功");
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        // JS learns about completion only through this call; onUnzipFailed just
                        // prints, so JS never hears about failures.
                        CocosJavascriptJavaBridge.evalString(String.format("window['unzipCompleted']('%s')", escapeJs(message)));
                    }
                });
            }

            @Override
            public void onUnzipFailed(Exception exception) {
                System.out.println("解压失败" + exception);
            }

            @Override
            public void onStart() {
                System.out.println("开始解压");
            }
        });
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // U+2028 and U+2029 count as line terminators in older JS string literals, so they
                // are escaped as well.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04X", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Lists only the folder names under files/subgame in List.toString form, such as [game1,
     * game2]. A missing or empty folder gives [], and a name that contains ", " cannot be told
     * apart when JS reads the result.
     */
    public static String getSubGameList() {
        String rootDir = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame";
        //只读取文件夹
        File rootFile = new File(rootDir);
        File[] files = rootFile.listFiles();
        List<String> dirList = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    dirList.add(file.getName());
                    System.out.println("打印文件夹" + file.getAbsolutePath());
                }
            }
        }
        return dirList.toString();
    }

    /**
     * Looks up a resource id by reflection on the R inner class for dType under the package name.
     * For example, drawable and icon read <package>.R$drawable.icon. Any failure is logged and
     * returns 0, which is never a valid resource id.
     */
    public int getResourceId(String dType, String dName) {

        int resourceId = 0;
        try {
            // 获取资源类（R 类）
            Class<?> resourceClass = Class.forName(getPackageName() + ".R$" + dType);
            // 获取资源字段
            Field field = resourceClass.getField(dName);
            // 获取字段值（资源 ID）
            resourceId = field.getInt(null);
        } catch (ClassNotFoundException e) {
            Log.e("Helper", "资源类未找到: " + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e("Helper", "资源字段未找到: " + dName);
        } catch (IllegalAccessException e) {
            Log.e("Helper", "访问资源字段失败: " + e.getMessage());
        } catch (Exception e) {
            Log.e("Helper", "获取资源 ID 异常: " + e.getMessage());
        }
        return resourceId;
    }

    /**
     * These fields carry the requested size and picked path from openAlbum to onActivityResult, so
     * only one pick can be pending at a time.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 3;
    private static int newWidth;
    private static int newHeight;
    private static String imgPath = "";

    // 打开系统相册选择图片，结果按给定宽高缩放
    public static void openAlbum(int imgWidth, int imgHeight) {
        Log.e(TAG, "图片,openAlbum");
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        newWidth = imgWidth;
        newHeight = imgHeight;
        // The result comes back in onActivityResult under REQUEST_CODE_SELECT_IMAGE on this
        // activity.
        gAppActivity.startActivityForResult(photoPickerIntent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKWrapper sees every activity result, whatever the code, before the image branch runs.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Log.e(TAG, "图片,data is null");
                return;
            }
            if (data.getData() == null) {
                Log.e(TAG, "图片,data.getData() is null");
                return;
            }
            Uri imageUri = data.getData(); // 获取系统返回的照片的Uri
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path via the MediaStore DATA column; a
            // null path stops here with only a log.
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);// 从系统表中查询指定Uri对应的照片
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imgPath = cursor.getString(columnIndex);  // 获取照片路径
            cursor.close();
            if (imgPath == null) {
                Log.e(TAG, "图片,imgPath is null");
                return;
            }
            File file = new File(imgPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    Log.e(TAG, "图片,bitmap is null");
                    return;
                }
                // newWidth and newHeight come from openAlbum and must both be positive, or
                // createScaledBitmap throws; filtering is off, so scaling is nearest-neighbour.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                // 将缩放后的Bitmap保存到本地
                String newImagePath = imgPath.substring(0, imgPath.lastIndexOf(".")) + "00.png";
                // The copy goes beside the original with 00.png in place of the extension. For
                // example, /sdcard/DCIM/a.jpg becomes /sdcard/DCIM/a00.png.
                FileOutputStream fos = new FileOutputStream(newImagePath);
                // PNG is lossless, so the quality value 50 is ignored.
                resizedBitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                Log.e(TAG + "图片路径", imgPath + "-" + newImagePath + "::" + imageUri.getPath() + "-" + newWidth + "-" + newHeight);
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        // Gives JS the resized path, the original path and the original file name,
                        // each escaped for a single-quoted literal.
                        CocosJavascriptJavaBridge.evalString(String.format("window['showImage']('%s', '%s', '%s')", escapeJs(newImagePath), escapeJs(imgPath), escapeJs(file.getName())));
                    }
                });
            } catch (FileNotFoundException e) {
                Log.e(TAG, "图片,save failed", e);
            }
        }
    }

    //上传图片函数
    public static void upLoadImg(String url, String picDir) throws IOException {
        // Posts the file as multipart field "file" with a blocking execute, so it must be called
        // off the main thread. Timeouts are 60 s to connect and 300 s to read and write. Success
        // needs an HTTP 2xx and JSON code 0. A non-JSON body throws RuntimeException, and network
        // errors propagate as IOException.
        File file = new File(picDir);
        Log.e(TAG + "上传图片", url + "..." + picDir + "::" + file.getName());
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS) // 连接超时
                .readTimeout(60000 * 5, TimeUnit.MILLISECONDS) // 读取超时
                .writeTimeout(60000 * 5, TimeUnit.MILLISECONDS) // 写入超时
                .build();

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        Request request = new Request.Builder().url(url).method("POST", body).addHeader("Authorization", "uid").addHeader("Accept", "*/*").addHeader("Connection", "keep-alive").build();
        boolean isOK = false;
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // 请求成功
                if (response.body() != null) {
                    String result_import = response.body().string();
                    Log.d(TAG + "上传图片 return", result_import);
                    JSONObject json = new JSONObject(result_import);
                    int code = json.getInt("code");
                    if (code == 0) {
                        isOK = true;
                        Log.d(TAG + "上传图片 return", "1" + isOK);
                    }
                }
            } else {
                // 请求失败，可以打印日志记录错误信息
                Log.d(TAG + "上传图片失败", ",,");
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The JS notice is sent after the response is closed, and it carries no data.
        if (isOK) {
            Log.d(TAG + "上传图片 return", "2");
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString("window.changeInd()");
                }
            });

        }


    }


    //上传图片函数
    public static void upLoadImgToken(String url, String token, String uid, String picDir) throws IOException {
        // Same upload as upLoadImg, but it sends the caller's token and uid headers and gives JS
        // the whole response JSON.
        File file = new File(picDir);
        Log.e(TAG + "上传图片upLoadImgToken", url + "..." + picDir + "::" + file.getName());
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS) // 连接超时
                .readTimeout(60000 * 5, TimeUnit.MILLISECONDS) // 读取超时
                .writeTimeout(60000 * 5, TimeUnit.MILLISECONDS) // 写入超时
                .build();

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        Request request = new Request.Builder().url(url).method("POST", body).addHeader("Authorization", token).addHeader("uid", uid).addHeader("Accept", "*/*").build();
        boolean isOK = false;
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                // 请求成功
                if (response.body() != null) {
                    String result_import = response.body().string();
                    Log.d(TAG + "上传图片 return", result_import);
                    JSONObject json = new JSONObject(result_import);
                    int code = json.getInt("code");
                    if (code == 0) {
                        isOK = true;
                        Log.d(TAG + "上传图片 return", "1" + isOK);
                        // Here the JS callback runs inside the success branch, so isOK below only
                        // adds a log line.
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                // The whole JSON reply is escaped because it goes inside a
                                // single-quoted JS literal.
                                CocosJavascriptJavaBridge.evalString(String.format("window['changeInd']('%s')", escapeJs(json.toString())));
                            }
                        });
                    }
                }
            } else {
                // 请求失败，可以打印日志记录错误信息
                Log.d(TAG + "上传图片失败", ",,");
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (isOK) {
            Log.d(TAG + "上传图片 return", "2");


        }


    }
}
