// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), the photo picker. The device's album and
// camera are not at hand: the album answers the newest image in the device's pictures folder, and
// the camera writes a plain one-colour photo into that folder and answers it. Results come back on
// the main looper, as after the picker screen closes.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    static Activity getActivity() {
        return coreConfig != null && coreConfig.context instanceof Activity ? (Activity) coreConfig.context : null;
    }

    /**
     * Picks one image: the most recently changed image file in the pictures folder.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        File newest = null;
        File[] files = picturesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (isImage(file) && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest == null) {
            answerFailure(requestCode, "相册中没有图片", callback);
        } else {
            answer(requestCode, newest, callback);
        }
    }

    /**
     * Takes a photo: writes a small one-colour JPEG into the pictures folder.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        File dir = picturesDir();
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x01, 0xC0, 0x60));
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            answerFailure(requestCode, "拍照失败：" + e.getMessage(), callback);
            return;
        } finally {
            bitmap.recycle();
        }
        answer(requestCode, photo, callback);
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"));
    }

    private static void answer(final int requestCode, File file, final OnHanlderResultCallback callback) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        final List<PhotoInfo> list = new ArrayList<>();
        list.add(info);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderSuccess(requestCode, list);
            }
        });
    }

    private static void answerFailure(final int requestCode, final String msg, final OnHanlderResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, msg);
            }
        });
    }
}
