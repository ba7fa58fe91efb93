/*
 * Lets the user write text, pick or record one video, and publish both as a circle dynamic. A
 * video arrives through onActivityResult, either from the media picker (REQUEST_MEDIA) or from
 * TakeVideoActivity. Files over 200 MB are rejected; an accepted file becomes the shared
 * mediaFile, whose thumbnail and duration fill the add slot. goNext checks the text and the video,
 * then either compresses a large .mp4 on a worker thread or uploads straight away through
 * addDynamicsVideo. A successful upload posts an update event, clears the form and submits daily
 * task 6, whose reply closes the page in every outcome.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.CL;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.home.Activity.TakeVideoActivity;
import com.torrato.quDancing.ui.home.utils.MediaFile;
import com.torrato.quDancing.ui.home.utils.TrackFile;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.StringUtil;
import foundation.util.ThreadUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class CircleVideoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * These view fields are filled by CircleVideoActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and stay null until then.
     */
    EditText etContentVideo;
    ImageView videoAddImg;
    ImageView videoAddDelete;
    TextView videoAddTime;
    FrameLayout videoLayout;
    static final int REQUEST_IMAGE = 21;
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult.
     */
    static final int REQUEST_MEDIA = 22;
    /**
     * Thumbnail of the current video, loaded into videoAddImg after a video is accepted.
     */
    TrackFile videoimg;
    TrackFile diaryimg;
    File imagetempfile;
    /**
     * Last selection returned by the media picker; only its first item is used.
     */
    private List<MediaItem> videos;

    final int PHOTO_REQUEST_TAKEPHOTO = 24;
    final static int REQUEST_CHOICE_LABEL = 1011;
    /**
     * The selected video, where null means none is chosen; goNext, onVideoAddImgClicked and
     * onPermissionsGranted branch on it, and deleteVideo resets it.
     */
    MediaFile mediaFile = null;
    /**
     * Duration text of the accepted video, as returned by MediaFile.getDuration and shown in
     * videoAddTime.
     */
    String time = "";
    /**
     * Built on first use in showSelectVideodialog and reused after that.
     */
    ListDialog selectVideodialog;

    /**
     * Starts the activity with no extras, since it reads nothing from its intent.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, CircleVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return (inflateContentView(R.layout.activity_circle_video));
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.release_video));
        setRightTitle(getString(R.string.release));
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        initView();
        CL.setLogEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initView() {

    }

    @Override
    protected void goNext() {
        // Checks run in order, text first and then video, and the method stops at the first
        // failing check with a toast.
        if (StringUtil.isEmpty(etContentVideo.getText().toString().trim())) {
            showToast(getString(R.string.write_content));
            return;
        }
        if (mediaFile == null) {
            showToast(getString(R.string.choose_video_please));
            return;
        }

        // Only .mp4 files over 50 * 1024 * 1024 = 52,428,800 bytes are compressed. A 60 MB .mp4
        // goes to compressVideo, while a 60 MB .mov or a 30 MB .mp4 is uploaded as is. The
        // extension is the substring from the last dot, compared case-sensitively, so ".MP4" is
        // not compressed.
        if (mediaFile.length() > 50 * 1024 * 1024
                && ".mp4".equals(mediaFile.getFilePath().substring(mediaFile.getFilePath().lastIndexOf(".")))) {
            //视频压缩
            ToastUtil.showShortToast(getString(R.string.video_compress_hint));
            compressVideo(mediaFile.getFilePath());
        } else {
            //上传视频
            addDynamicsVideo(mediaFile.getFilePath());
        }
    }

    public void onVideoAddImgClicked() {
        // Camera and audio must both be granted first; request code 100 is matched in
        // onPermissionsGranted, which repeats the branch below once access is given.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(mContext, getString(R.string.video_record_permission_hint),
                    R.string.dialog_positive, R.string.dialog_negative, 100,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            // With no video, the slot offers album or recording; with a video, it opens that video
            // in an external player.
            if (mediaFile == null) {
                showSelectVideodialog();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(getUriForFile(mContext, new File(mediaFile.getFilePathAndPrefix())), "video/*");
                startActivity(intent);
            }
        }
    }

    /**
     * From Android N on, the file is shared through the app's FileProvider authority, because
     * plain file URIs cannot be passed to other apps there; earlier versions use a file URI. Null
     * arguments throw NullPointerException before either path runs.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.torrato.quDancing.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public void onVideoAddDeleteClicked() {
        deleteVideo();
    }

    void showSelectVideodialog() {
        // Index 0 is the album and index 1 is recording; the listener is attached only once, when
        // the dialog is first built.
        if (selectVideodialog == null) {
            selectVideodialog = new ListDialog(this, getString(R.string.choose_video_please),
                    new String[]{getString(R.string.album), getString(R.string.take_video)});
            selectVideodialog.setOnDialogItemClick(new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int i, String name) {
                    selectVideodialog.dismiss();
                    if (i == 0) {
                        MediaOptions options = new MediaOptions.Builder().selectVideo()
                                .build();
                        MediaPickerActivity.open(CircleVideoActivity.this, REQUEST_MEDIA, options);
                    } else if (i == 1) {
                        // onActivityResult expects this result under
                        // TakeVideoActivity.REQUEST_TAKE_VIDEO, with the file path in the url
                        // extra.
                        TakeVideoActivity.into(CircleVideoActivity.this);
                    }
                }
            });
        }
        selectVideodialog.show();
    }


    /**
     * 上传视频
     */
    private void addDynamicsVideo(String filePath) {
        // Uploads the trimmed text and the given path, which is either the original file or its
        // compressed copy, together with the duration from mediaFile. mediaFile must therefore
        // still be set when this runs.
        MemberModel model = new MemberModel();
        model.dynamics_video_add(this, etContentVideo.getText().toString().trim(),
                filePath, mediaFile.duration, new BaseModel.BaseModelIB() {

                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object data) {
                        // Posts an update event so that subscribers can refresh before the form is
                        // cleared.
                        EventBus.getDefault().post(new UpdateNotificationBean(1, -1, "add"));
                        hideLoading();
                        // submitDaily closes the activity when its reply arrives, so the clearing
                        // below runs on a page that is about to close.
                        submitDaily();
                        // The success payload is cast to String and shown as the toast text.
                        ToastUtil.showShortToast((String) data);
                        etContentVideo.setText("");
                        deleteVideo();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading(resultsModel.getErrorMsg());
                    }

                });
    }

    private void deleteVideo() {
        // Clearing mediaFile makes the next tap on the add slot open the chooser again, and makes
        // goNext ask for a video.
        mediaFile = null;
        videoAddImg.setImageResource(R.drawable.ic_addphoto);
        videoAddDelete.setVisibility(View.GONE);
    }

    /* 提交每日任务，完成后关闭页面 */
    private void submitDaily() {
        // Reports daily task 6; the page closes on both success and failure, so a failed report
        // never keeps the user here.
        MemberPoints model = new MemberPoints();
        model.daily_task(6, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object data) {
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current selection stays as it was.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_MEDIA) {
            videos = MediaPickerActivity.getMediaItemSelected(data);
            if (videos != null && videos.size() > 0) {
                // When the picker supplies a cropped URI it replaces the original URI; the path is
                // the original in both cases.
                if (videos.get(0).getUriCropped() == null) {
                    mediaFile = new MediaFile(videos.get(0).getPathOrigin(this), videos.get(0).getUriOrigin());
                } else {
                    mediaFile = new MediaFile(videos.get(0).getPathOrigin(this), videos.get(0).getUriCropped());
                }
                if (mediaFile != null) {
                    Log.i("video file", "=====拍摄视频文件大小：" + mediaFile.length() / 1024.0 / 1024.0 + "MB");
                    // The limit is 200 * 1024 * 1024 = 209,715,200 bytes; a larger file is dropped
                    // and the slot reset, so goNext never sees it.
                    if (mediaFile.length() > 200 * 1024 * 1024) {
                        showToast(getString(R.string.video_length_limit));
                        deleteVideo();
                        return;
                    }
                    // Duration, thumbnail and delete button are updated only for accepted files.
                    time = mediaFile.getDuration();
                    videoimg = new TrackFile(ProbjectUtil.getVideoThumbnail(mediaFile.getAbsolutePath()));
                    ProbjectUtil.loadImage(videoAddImg, videoimg);
                    videoAddTime.setText(time);
                    videoAddDelete.setVisibility(View.VISIBLE);
                }

            } else {
                Log.e(TAG, "Error to get media, NULL");
            }
        } else {
            if (requestCode == TakeVideoActivity.REQUEST_TAKE_VIDEO) {
                // A recorded video is identified only by the path in the url extra and carries no
                // URI.
                String path = data.getStringExtra("url");
                mediaFile = new MediaFile(path, null);
                if (mediaFile != null) {
                    Log.i("video file", "=====选择视频文件大小：" + mediaFile.length() / 1024.0 / 1024.0 + "MB");
                    // Recorded videos get the same 200 MB limit as picked ones.
                    if (mediaFile.length() > 200 * 1024 * 1024) {
                        showToast(getString(R.string.video_length_limit));
                        deleteVideo();
                        return;
                    }
                    time = mediaFile.getDuration();
                    videoimg = new TrackFile(ProbjectUtil.getVideoThumbnail(mediaFile.getAbsolutePath()));
                    ProbjectUtil.loadImage(videoAddImg, videoimg);
                    videoAddTime.setText(time);
                    videoAddDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Output path of the latest compression; it is written on the worker thread in compressVideo
     * and read by the UI-thread runnables that method posts.
     */
    String destPath = "";

    private void compressVideo(final String srcPath) {
        // The loading indicator shown here is hidden in each branch below, on the UI thread.
        showLoading();
        ThreadUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Output folder directly under the external storage root, created on first use.
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quwudao";
                // For example, "/sdcard/DCIM/a.mp4" becomes "<external
                // storage>/quwudao/compress__sdcard_DCIM_a.mp4", one output for each source path.
                destPath = dirPath + "/compress_" + srcPath.replace("/", "_");

                File fileDir = new File(dirPath);
                if (!fileDir.exists()) {
                    fileDir.mkdir();
                }

                File file = new File(destPath);

                // An existing output file is that source's finished copy; a failed compression
                // removes its partial output.
                if (file.exists()) {  //如果压缩文件已存在，跳过重新压缩
                    Log.i("Compress", "=====已存在压缩后文件大小及目录：" + (file.length() / 1024.0 / 1024.0) +
                            "MB, " + destPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            addDynamicsVideo(destPath);
                        }
                    });
                } else {
                    long startTime = System.currentTimeMillis();
                    Log.i("Compress", "=====压缩开始时间=====" + startTime);

                    try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(srcPath);

                    // Width, height and bitrate come from the source metadata; a missing key gives
                    // parseInt a null, which throws and lands in the catch below.
                    int width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                    // The target is half of each dimension and a tenth of the bitrate, using
                    // integer division. For example, 1920x1080 at 10,000,000 bps becomes 960x540
                    // at 1,000,000 bps.
                    int reviseWidth = width / 2;
                    int reviseHeight = height / 2;
                    int reviseBitrate = bitrate / 10;

                    Log.e("TAG", "=====src path=====" + srcPath);
                    Log.e("TAG", "=====bitrate/10=====" + reviseBitrate);

                        // The timing logs after this call treat it as blocking, so the upload is
                        // posted only once it returns.
                        VideoProcessor.compressVideo(getApplicationContext(),
                                srcPath,
                                destPath,
                                reviseWidth, reviseHeight, reviseBitrate,
                                new VideoProgressListener() {
                                    @Override
                                    public void onProgress(final float progress) {
                                        // Turns the fraction into a percentage truncated to two
                                        // decimals: 0.123456 gives (int) 1234.56 = 1234, which
                                        // becomes 12.34.
                                        double realProgress = (int) (progress * 10000) / 100.0;
                                        LogUtils.i("Compress Video progress percent:" + realProgress + "%");
                                    }
                                });
                        long endTime = System.currentTimeMillis();
                        Log.i("Compress", "=====压缩结束时间：" + endTime);
                        Log.i("Compress", "=====压缩耗时：" + (endTime - startTime) / 1000.0 + "秒");
                        Log.i("Compress", "=====原文件大小：" + new File(srcPath).length() / 1024.0 / 1024.0 + "MB");
                        Log.i("Compress", "=====压缩后文件大小及目录：" + (file.length() / 1024.0 / 1024.0) + "MB, " + destPath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                addDynamicsVideo(destPath);
                            }
                        });
                    } catch (Exception e) {
                        // Removes any partial output so the existence check above never reuses it
                        // as a finished copy.
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, originals under 100 * 1024 * 1024 = 104,857,600
                                // bytes are uploaded uncompressed with an error notice; larger
                                // originals are not uploaded, and a replace notice is shown
                                // instead.
                                if (mediaFile.length() < 100 * 1024 * 1024) {  //如果压缩失败则传原文件（小于100MB时传原文件）
                                    hideLoading(getResourceString(R.string.video_compress_error));
                                    addDynamicsVideo(mediaFile.getFilePath());
                                } else {
                                    hideLoading(getResourceString(R.string.video_compress_error_replace));
                                }
                            }
                        });
                        e.printStackTrace();
                        LogUtils.e("VideoAddActivity 压缩视频异常：" + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result back to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 100, sent from onVideoAddImgClicked, is acted on here.
        if (requestCode == 100) {
            if (mediaFile == null) {
                showSelectVideodialog();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(mediaFile.getFilePathAndPrefix()), "video/*");
                startActivity(intent);
            }
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes the page, whatever the request code.
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
        finish();
    }
}
