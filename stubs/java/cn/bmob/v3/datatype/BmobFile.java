/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a file column value. Uploading copies the file
 * into the app's files dir (files/bmobfiles/<id>/<name>); its URL is then that copy's "file://"
 * URL, which rows store ({"__type":"File","url":...}).
 */
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.UUID;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

public class BmobFile implements Serializable {

    private final File file;
    private String url;

    public BmobFile(File file) {
        this.file = file;
    }

    public void upload(final UploadFileListener listener) {
        BmobException error = null;
        try {
            File copy = new File(new File(Bmob.fileStore(), UUID.randomUUID().toString().substring(0, 10)), file.getName());
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath());
            url = "file://" + copy.getAbsolutePath();
        } catch (IOException e) {
            error = new BmobException(9015, "upload failed: " + e);
        }
        final BmobException e = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(e));
    }

    /** The uploaded file's URL, null before the upload. */
    public String getFileUrl() {
        return url;
    }
}
