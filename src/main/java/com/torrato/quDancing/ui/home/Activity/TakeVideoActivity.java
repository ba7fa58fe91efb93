package com.torrato.quDancing.ui.home.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.torrato.quDancing.ui.home.utils.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

/**
 * Records a video with the device's camera app into a new file and hands its path back to the
 * opener as the "url" extra of a RESULT_OK under request code 901. A cancelled or empty recording
 * returns RESULT_CANCELED.
 */
public class TakeVideoActivity extends BaseActivity {
    public static final int REQUEST_TAKE_VIDEO = 901;
    private static final int REQUEST_CAMERA = 1;

    private String videoPath;

    public static void into(Activity activity) {
        activity.startActivityForResult(new Intent(activity, TakeVideoActivity.class), REQUEST_TAKE_VIDEO);
    }

    @Override
    protected View onCreateContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera app was in front: the recording is already under way.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("video_path");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File file = getVideoFile();
        if (file == null || intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showToast("无法启动相机");
            finish();
            return;
        }
        videoPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(getApplicationContext(), "com.torrato.quDancing.fileprovider", file)
                : Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", videoPath);
    }

    /**
     * A new .mp4 under the same "ptour" folder VideoAddActivity keeps its camera shots in, or null
     * without external storage.
     */
    private File getVideoFile() {
        File dir = StorageUtil.getExternalStorageDirectory();
        if (dir == null) {
            return null;
        }
        File tmpDir = new File(dir, "ptour");
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        String name = new SimpleDateFormat("'VID'_yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        return new File(tmpDir, name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        File file = videoPath == null ? null : new File(videoPath);
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("url", videoPath));
        } else {
            if (file != null) {
                file.delete();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
