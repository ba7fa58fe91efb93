/*
 * Lets the user pick or record one video, optionally crop a cover image and choose labels, then
 * posts them with a title and text through MemberModel.video_add. Picker, camera, cropper and
 * label results all come back through onActivityResult. It fills the shared fields mediaFile,
 * diaryimg and label_id, which goNext and addVideo read later. goNext checks the title and video,
 * then either uploads directly or, for a large .mp4, compresses it on a worker thread and returns
 * to the UI thread before calling addVideo. deleteVideo resets the video selection and its views.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.CL;
import com.hw.videoprocessor.util.VideoProgressListener;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.LabelModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.home.utils.MediaFile;
import com.torrato.quDancing.ui.home.utils.StorageUtil;
import com.torrato.quDancing.ui.home.utils.TrackFile;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;
import foundation.util.ImageUtil;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;
import foundation.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class VideoAddActivity extends BaseActivity {

    @BindView(R.id.title_et_video)
    EditText titleEtVideo;
    @BindView(R.id.content_et_video)
    EditText contentEtVideo;
    @BindView(R.id.cover_add_button)
    ImageView surfaceImage;
    @BindView(R.id.video_layout)
    FrameLayout video_layout;
    @BindView(R.id.video_add_img)
    ImageView videoAddImg;
    @BindView(R.id.video_add_delete)
    ImageView videoAddDel;
    @BindView(R.id.video_add_time)
    TextView videoAddTime;
    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    @BindView(R.id.tuselectlayout)
    LinearLayout tuselectlayout;
    /**
     * Filled from the trimmed title input in goNext and passed to addVideo, including from the
     * compression callbacks that run later.
     */
    private String title;

    /**
     * Trimmed body text read in goNext; addVideo sends this field directly rather than a
     * parameter, so goNext must have run before any upload.
     */
    private String content;
    private String image;
    private String video;
    private String video_length;
    /**
     * Comma-joined ids of the chosen labels, empty when none are chosen; addVideo sends it as it
     * stands.
     */
    private String label_id = "";
    /**
     * Result list from the media picker; only its first item is ever used.
     */
    private List<MediaItem> videos;
    /**
     * Request code that onActivityResult matches to read the "label" extra.
     */
    static final int REQUEST_CHOICE_LABEL = 0x3f3;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(getString(R.string.released_video));
        setRightTitle(getString(R.string.release));
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        CL.setLogEnable(true);
    }

    /**
     * Validates the form before showing the loading indicator, which addVideo's callbacks or the
     * compression failure path hide later. An empty title or no selected video stops here with a
     * toast, and loading is never shown.
     */
    @Override
    protected void goNext() {
        title = titleEtVideo.getText().toString().trim();
        content = contentEtVideo.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast(getString(R.string.please_write_title));
            return;
        }
        if (mediaFile == null) {
            showToast(getString(R.string.please_choose_video));
            return;
        }

        showLoading();
        Log.d(getString(R.string.released_video), title + mediaFile.getFilePath() + mediaFile.duration);
        // Compression is used only above 30 MB (31,457,280 bytes) and when the text after the last
        // dot is exactly ".mp4", which is case-sensitive. A 40 MB clip.MP4 or a 20 MB clip.mp4
        // goes straight to addVideo.
        if (mediaFile.length() > 1024 * 1024 * 30 && ".mp4".equals(mediaFile.getFilePath().substring(mediaFile.getFilePath().lastIndexOf(".")))) {
            ToastUtil.showShortToast(getString(R.string.video_compress_hint));
            compressVideo(mediaFile.getFilePath());
        } else {
            addVideo(title, mediaFile.getFilePath(), mediaFile.duration);
        }
    }

    /**
     * Runs the whole check-and-compress step on a worker thread. Each branch hands back to the UI
     * thread with runOnUiThread before calling addVideo or hideLoading, because those touch views.
     */
    private void compressVideo(String srcPath) {
        ThreadUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/quwudao";
                // The output path is "compress_" plus the source path, under <external
                // storage>/quwudao. For example, /a/b/clip.mp4 becomes
                // .../quwudao/compress__a_b_clip.mp4.
                String compressedVideoPath = storagePath + "/compress_" + srcPath.replace("/", "_");
                File dir = new File(storagePath);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the external storage root
                    // must already exist.
                    dir.mkdir();
                }
                File file = new File(compressedVideoPath);
                // If a file with that compressed name already exists, it is uploaded as is without
                // compressing again. A failed compression removes its partial output.
                if (file.exists()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addVideo(title, compressedVideoPath, mediaFile.duration);
                        }
                    });
                } else {
                    long startTime = System.currentTimeMillis();
                    Log.i("Compress", "=====压缩开始时间=====" + startTime);

                    try {
                    // Metadata parsing sits inside the outer try. A missing or non-numeric width,
                    // height or bitrate makes Integer.parseInt throw, which ends in the same
                    // failure path as a compression error.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    int srcWidth;
                    int srcHeight;
                    int srcBitrate;
                    try {
                        retriever.setDataSource(srcPath);
                        srcWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever
                                .METADATA_KEY_VIDEO_WIDTH));
                        srcHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever
                                .METADATA_KEY_VIDEO_HEIGHT));
                        srcBitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever
                                .METADATA_KEY_BITRATE));
                    } finally {
                        // Released in finally so the retriever is freed even when a parse throws.
                        retriever.release();
                    }

                    // Targets half the width and height and a tenth of the bitrate: 1920x1080 at
                    // 20,000,000 bps becomes 960x540 at 2,000,000 bps. Integer division truncates
                    // odd sizes, so a height of 1081 becomes 540.
                    int bitrate = srcBitrate / 10;
                    int width = srcWidth / 2;
                    int height = srcHeight / 2;

                        // Blocks this worker thread until the output file is written; the listener
                        // only logs.
                        VideoProcessor.compressVideo(getApplicationContext(), srcPath, compressedVideoPath, width, height, bitrate, new VideoProgressListener() {
                            // Progress is logged as a percentage with two decimals: 0.12345 gives
                            // (int) 1234.5 = 1234, then 12.34%.
                            @Override
                            public void onProgress(float progress) {
                                // 可能会走多次
                                LogUtils.i("Compress Video progress percent:" + (int) (progress * 10000) / 100.0 + "%");
                            }
                        });
                        long endTime = System.currentTimeMillis();
                        Log.i("Compress", "=====压缩结束时间：" + endTime);
                        Log.i("Compress", "=====压缩耗时：" + (endTime - startTime) / 1000.0 + "秒");
                        Log.i("Compress", "=====原文件大小：" + new File(srcPath).length() / 1024.0 / 1024.0 + "MB");
                        Log.i("Compress1", "=====压缩后文件大小及目录：" + file.length() / 1024.0 / 1024.0 + "MB, " + compressedVideoPath);

                        // Uploads the compressed copy, but still with the duration read from the
                        // source file.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addVideo(title, compressedVideoPath, mediaFile.duration);
                            }
                        });
                    } catch (final Exception e) {
                        file.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Falls back to the original only under 100 MB (104,857,600
                                // bytes). A 150 MB source just hides loading with the replace
                                // message, and nothing is uploaded.
                                if (mediaFile.length() < 1024 * 1024 * 100) {
                                    hideLoading(getResourceString(R.string.video_compress_error));
                                    addVideo(title, mediaFile.getFilePath(), mediaFile.duration);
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

    ListDialog selectdialog;
    /**
     * Builds the cover dialog once and reuses it on later taps. Position 0 opens a one-image
     * gallery picker without a camera tile, answered under REQUEST_IMAGE; position 1 takes a
     * photo.
     */
    void showSelectdialog() {
        if (selectdialog == null) {
            selectdialog = new ListDialog(this,getString( R.string.please_choose_picture), new String[]{getString( R.string.album), getString( R.string.take_photo)});
            selectdialog.setOnDialogItemClick(new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int position, String string) {
                    selectdialog.dismiss();
                    if (position == 0) {
                        MultiImageSelector.create().multi().count(1).showCamera(false).start(VideoAddActivity.this, REQUEST_IMAGE);
                    } else if (position == 1) {
                        startCamera();
                    }
                }
            });
        }
        selectdialog.show();
    }

    /**
     * Request codes for the gallery image picker and the media video picker, matched in
     * onActivityResult.
     */
    static final int REQUEST_IMAGE = 21;
    static final int REQUEST_MEDIA = 22;

    private ListDialog selectVideodialog;
    /**
     * Same build-once pattern for the video source: the gallery through the media picker
     * (REQUEST_MEDIA) or recording through TakeVideoActivity. onActivityResult reads a recording
     * under TakeVideoActivity.REQUEST_TAKE_VIDEO.
     */
    void showSelectVideodialog() {
        if (selectVideodialog == null) {
            selectVideodialog = new ListDialog(this,getString( R.string.please_choose_video), new String[]{getString( R.string.album), getString( R.string.take_video)});
            selectVideodialog.setOnDialogItemClick(new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int position, String string) {
                    selectVideodialog.dismiss();
                    if (position == 0) {
                        MediaOptions options = new MediaOptions.Builder().selectVideo().build();
                        MediaPickerActivity.open(VideoAddActivity.this, REQUEST_MEDIA, options);
                    } else if (position == 1) {
                        TakeVideoActivity.into(VideoAddActivity.this);
                    }
                }
            });
        }
        selectVideodialog.show();
    }

    /**
     * File the camera is told to write into; kept so onActivityResult can find the photo after the
     * camera returns.
     */
    private File imagetempfile;
    final int PHOTO_REQUEST_TAKEPHOTO = 24;

    /**
     * Creates the target file first; if that returns null, no camera is started.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagetempfile = getCameraTempFile();
        if (imagetempfile == null) {
            ToastUtil.showToast(getString(R.string.create_photo_failed));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(mContext, imagetempfile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * Appended to every photo file name right after the timestamp.
     */
    private int photoCount = 0;

    private String getPhotoFileName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // The quoted part is literal text, followed by yyyyMMdd_HHmmss, then photoCount, then the
        // suffix. Names repeat within the same second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'_rpo_ptour'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + photoCount + suffix;
    }

    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.torrato.quDancing.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns null only when no external storage directory is available. If createNewFile fails it
     * shows a toast but still returns the File object, and the caller goes on with it.
     */
    private File getCameraTempFile() {
        String filePath = "ptour" + File.separator;
        // 创建照片的存储目录
        File dir = StorageUtil.getExternalStorageDirectory();
        File file = null;
        if (dir != null) {
            File tmpDir = new File(dir, filePath);
            if (!tmpDir.exists()) {
                // mkdirs also creates any missing parent directories.
                tmpDir.mkdirs();
            }
            file = new File(tmpDir, getPhotoFileName(".jpg"));
            try {
                file.createNewFile();
            } catch (IOException e) {
                ToastUtil.showToast(getString(R.string.create_picture_failed));
            }
        }
        //得到临时照片
        return file;
    }

    @OnClick({R.id.cover_add_button, R.id.video_add_img, R.id.video_add_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cover_add_button:
                showSelectdialog();
                break;
            case R.id.video_add_delete:
                deleteVideo();
                break;
            case R.id.video_add_img:
                if (mediaFile == null) {
                    showSelectVideodialog();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(mediaFile.getFilePathAndPrefix()), "video/*");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The chosen video, where null means none. goNext, the video tile click and compressVideo's
     * callbacks read it, and deleteVideo resets it.
     */
    MediaFile mediaFile = null;

    /**
     * Clears only the video selection and restores the add icon; the duration text and the cover
     * are left as they are.
     */
    private void deleteVideo(){
        mediaFile = null;
        videoAddImg.setImageResource(R.drawable.ic_addphoto);
        videoAddDel.setVisibility(View.GONE);
    }

    /**
     * diaryimg is the cropped cover that addVideo sends, videoimg is the thumbnail shown on the
     * video tile, and time is the displayed duration text.
     */
    TrackFile diaryimg;
    TrackFile videoimg;
    String time = "";

    /**
     * Any non-OK result, such as a cancelled picker, returns before any request code is checked,
     * so the current selection is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MEDIA) {
            // Get the result list of selected media
            videos = MediaPickerActivity.getMediaItemSelected(data);
            if (videos != null && videos.size() > 0) {
                // Uses the cropped URI when the picker produced one, but the path passed is always
                // the original.
                if (videos.get(0).getUriCropped() == null) {
                    mediaFile = new MediaFile(videos.get(0).getPathOrigin(VideoAddActivity.this), videos.get(0).getUriOrigin());
                } else {
                    mediaFile = new MediaFile(videos.get(0).getPathOrigin(VideoAddActivity.this), videos.get(0).getUriCropped());
                }
                if (mediaFile != null) {
                    Log.i("video file", "=====拍摄视频文件大小：" + mediaFile.length() / 1024.0 / 1024.0 + "MB");
                    // Selections over 200 MB (209,715,200 bytes) are rejected and cleared before
                    // any thumbnail is made.
                    if (mediaFile.length() > 1024 * 1024 *200) {
                        showToast(getString(R.string.video_length_limit));
                        deleteVideo();
                        return;
                    }
                    time = mediaFile.getDuration();
                    videoimg = new TrackFile(ProbjectUtil.getVideoThumbnail(mediaFile.getAbsolutePath()));
                    ProbjectUtil.loadImage(videoAddImg, videoimg);
                    videoAddTime.setText(time);
                    videoAddDel.setVisibility(View.VISIBLE);
                }
            } else {
                Log.e(TAG, "Error to get media, NULL");
            }
        } else if (requestCode == TakeVideoActivity.REQUEST_TAKE_VIDEO) {
            // The recorder returns its file path in the "url" extra, and no URI is passed.
            mediaFile = new MediaFile(data.getStringExtra("url"), null);
            if (mediaFile != null) {
                Log.i("video file", "=====选择视频文件大小：" + mediaFile.length() / 1024.0 / 1024.0 + "MB");
                if (mediaFile.length() > 1024 * 1024 *200) {
                    showToast(getString(R.string.video_length_limit));
                    deleteVideo();
                    return;
                }
                time = mediaFile.getDuration();
                videoimg = new TrackFile(ProbjectUtil.getVideoThumbnail(mediaFile.getAbsolutePath()));
                ProbjectUtil.loadImage(videoAddImg, videoimg);
                videoAddTime.setText(time);
                videoAddDel.setVisibility(View.VISIBLE);
                return;
            }
        } else if (requestCode == PHOTO_REQUEST_TAKEPHOTO && resultCode == RESULT_OK) {
            if (imagetempfile == null) {
                return;
            }
            // The compressed file only decides whether to go on: if it is null nothing happens,
            // otherwise the original photo path is handed to the cropper.
            File compressedFile = ImageUtil.compressImage(imagetempfile.getAbsolutePath(), 1024, 1024);
            if (compressedFile == null) {
                return;
            }
            // Crops to 16:9 as PNG at full quality, capped to the screen size, and the result
            // comes back under request code 200.
            Durban.with(this)
                    .title(getString(R.string.video_face))
                    .statusBarColor(ContextCompat.getColor(this, R.color.primary_text))
                    .toolBarColor(ContextCompat.getColor(this, R.color.primary_text))
                    .navigationBarColor(ContextCompat.getColor(this, R.color.primary_text))
                    .inputImagePaths(imagetempfile.getAbsolutePath())
                    // 最大输出宽度和高度
                    .maxWidthHeight(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                    //宽高比例
                    .aspectRatio(16, 9)
                    // 输出的文件格式
                    .compressFormat(Durban.COMPRESS_PNG)
                    //输出的文件质量
                    .compressQuality(100)
                    .gesture(Durban.GESTURE_ALL)
                    .controller(
                            Controller.newBuilder()
                                    .enable(false)
                                    .rotation(true)
                                    .rotationTitle(true)
                                    .scale(true)
                                    .scaleTitle(true)
                                    .build())
                    .requestCode(200)
                    .start();
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                //获取选择器返回的数据
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // The picker was limited to one image, so this normally starts a single crop.
                for (String path : images) {
                    File compressedFile = ImageUtil.compressImage(path, 1024, 1024);
                    if (compressedFile == null) {
                        continue;
                    }
                    Durban.with(this)
                            .title(getString(R.string.video_face))
                            .statusBarColor(ContextCompat.getColor(this, R.color.primary_text))
                            .toolBarColor(ContextCompat.getColor(this, R.color.primary_text))
                            .navigationBarColor(ContextCompat.getColor(this, R.color.primary_text))
                            .inputImagePaths(path)
                            // 最大输出宽度和高度
                            .maxWidthHeight(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this))
                            //宽高比例
                            .aspectRatio(16, 9)
                            // 输出的文件格式
                            .compressFormat(Durban.COMPRESS_PNG)
                            //输出的文件质量
                            .compressQuality(100)
                            .gesture(Durban.GESTURE_ALL)
                            .controller(
                                    Controller.newBuilder()
                                            .enable(false)
                                            .rotation(true)
                                            .rotationTitle(true)
                                            .scale(true)
                                            .scaleTitle(true)
                                            .build())
                            .requestCode(200)
                            .start();
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // 获取结果列表
                ArrayList<String> pathList = Durban.parseResult(data);
                if (pathList == null || pathList.size() <= 0) {
                    return;
                }
                // Only the first cropped path becomes the cover that addVideo later sends.
                String filepath = pathList.get(0);
                diaryimg = new TrackFile(filepath);
                ProbjectUtil.loadImage(surfaceImage, diaryimg);
            }
        } else if (requestCode == REQUEST_CHOICE_LABEL) {
            if (resultCode == RESULT_OK) {
                // Names and ids are joined with commas and the trailing comma is cut: labels 3
                // "Jazz" and 7 "Waltz" give "Jazz,Waltz" and "3,7". A null list clears label_id
                // but leaves the shown names unchanged.
                ArrayList<LabelModel> label = (ArrayList<LabelModel>) data.getSerializableExtra("label");
                String labelnames = "";
                if (label == null) {
                    label_id = "";
                } else {
                    label_id = "";
                    for (int i = 0; i < label.size(); i++) {
                        labelnames += label.get(i).label_name + ",";
                        label_id += label.get(i).label_id + ",";
                    }
                    labelnames = labelnames.substring(0, labelnames.length() - 1);
                    label_id = label_id.substring(0, label_id.length() - 1);
                    tvLabelName.setText(labelnames);
                }
            }
        }
    }

    /**
     * Starts this screen with no extras and without waiting for a result.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, VideoAddActivity.class));
    }

    /**
     * Sends the title, content, video path, cover, duration and labels. On success it clears the
     * form and closes the screen. On failure it shows the server message and keeps the input.
     */
    void addVideo(String title, String video, String video_length) {
        // The cover goes as null when none was cropped, and content and label_id come from fields
        // rather than parameters.
        new MemberModel().video_add(this, title, content, video, diaryimg == null ? null : diaryimg.getFilePath(), video_length, label_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ToastUtil.showShortToast((String) object);
                hideLoading();
                titleEtVideo.setText("");
                deleteVideo();
                diaryimg = null;
                surfaceImage.setImageResource(R.drawable.ic_addphoto);
                finish();
            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                hideLoading();
            }
        });
    }

    /**
     * Reports daily task 6 and closes the screen whether the call succeeds or fails.
     */
    private void submitDaily() {
        new MemberPoints().daily_task(6, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                finish();
            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_label_name)
    public void onViewClicked() {
        // Opens the label chooser with the argument "1".
        ChoiceLabelActivity.into(this, "1");
    }
}
