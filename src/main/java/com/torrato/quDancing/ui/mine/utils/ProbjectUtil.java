package com.torrato.quDancing.ui.mine.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrato.quDancing.ui.home.utils.StorageUtil;
import com.torrato.quDancing.ui.home.utils.TrackFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import foundation.toast.ToastUtil;

/**
 * Small helpers shared by the publishing and profile screens: form checks, camera files, video
 * thumbnails and local image loading.
 */
public class ProbjectUtil {

    private static int photoCount;

    /**
     * Checks the fields in order; at the first one whose trimmed text is empty, shows the message
     * at the same index (or the last message) and returns true. False when all are filled.
     */
    public static boolean isEmpty(String[] messages, EditText... fields) {
        for (int i = 0; i < fields.length; i++) {
            if (TextUtils.isEmpty(fields[i].getText().toString().trim())) {
                if (messages != null && messages.length > 0) {
                    ToastUtil.showShortToast(messages[Math.min(i, messages.length - 1)]);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An empty, newly created .jpg under ptour/ on external storage for the camera to write, or
     * null without external storage or when the file cannot be created.
     */
    public static File getCameraTempFile() {
        File root = StorageUtil.getExternalStorageDirectory();
        if (root == null) {
            return null;
        }
        File dir = new File(root, "ptour");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, newFileName(".jpg"));
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    private static synchronized String newFileName(String suffix) {
        return new SimpleDateFormat("'_rpo_ptour'_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + photoCount++ + suffix;
    }

    /**
     * Saves a frame of the video as a .jpg next to the camera files (or in the system temp folder)
     * and returns its path. When no frame can be read the video's own path is returned, which
     * Glide can also show as a still.
     */
    public static String getVideoThumbnail(String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return videoPath;
        }
        File root = StorageUtil.getExternalStorageDirectory();
        File dir = root == null ? new File(System.getProperty("java.io.tmpdir")) : new File(root, "ptour");
        dir.mkdirs();
        File file = new File(dir, newFileName(".jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return videoPath;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Shows a local picture file, cropped to the view.
     */
    public static void loadImage(ImageView imageView, TrackFile file) {
        Glide.with(imageView.getContext()).load(file).centerCrop().into(imageView);
    }

    /**
     * Shows a drawable resource through Glide, so it replaces any load still pending on the view.
     */
    public static void ThisloadLocalImage(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
