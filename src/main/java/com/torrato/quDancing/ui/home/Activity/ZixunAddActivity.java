/*
 * Collects a title, body text, one or more labels and up to maxsum images, then submits them
 * through MemberModel.news_add. Images sit in a three-column grid whose last cell is always an add
 * button. That button opens a dialog offering the album picker or the camera, and tapping an image
 * opens a preview pager. Results from the camera, album, preview and label picker all arrive in
 * onActivityResult, which edits the shared list and refreshes the grid. The activity's infos and
 * the adapter hold the same ArrayList, so a change made through either is seen by both once the
 * adapter is notified.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.LabelModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.home.utils.MediaFile;
import com.torrato.quDancing.ui.home.utils.StorageUtil;
import com.torrato.quDancing.ui.home.utils.TrackFile;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;
import foundation.util.ImageUtil;
import foundation.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import top.zibin.luban.Luban;

public class ZixunAddActivity extends BaseActivity {

    EditText titleEtZixun;
    EditText contentEtZixun;
    RecyclerView zixunRecyclerview;
    ItemAdapter itemAdapter;
    /**
     * Handed to ItemAdapter by reference in initView, so onActivityResult and newsAdd can clear or
     * filter it directly and then notify the adapter.
     */
    ArrayList<TrackFile> infos = new ArrayList<>();
    TrackFile info;
    ListDialog selectdialog;
    MediaFile mediaFile = null;
    TextView tvLabelName;
    /**
     * Request code that onActivityResult matches to read the chosen labels from the "label" extra.
     */
    static final int REQUEST_CHOICE_LABEL = 1011;
    static final int REQUEST_IMAGE = 21;
    /**
     * Comma-joined ids of the chosen labels, rebuilt on each label result; goNext refuses to
     * submit while it is empty.
     */
    private String label_id = "";
    /**
     * Request code that onActivityResult matches to read the preview's "url_list" extra and drop
     * images missing from it.
     */
    static final int REQUEST_VIEW_PAGEER = 99;
    /**
     * Upper bound on images: the album picker is allowed maxsum minus the current count (9 - 4 =
     * 5), and onActivityResult drops an entry when the list grows past it.
     */
    int maxsum = 9;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_zixun_add);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(getString(R.string.release_information));
        setRightTitle(getString(R.string.release));
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        initView();
        initData();
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    private void initData() {

    }

    private void initView() {
        // Three columns with 10 spacing; the last grid cell is the adapter's add footer.
        zixunRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        zixunRecyclerview.addItemDecoration(new GridSpacingItemDecoration(this, 3, 10, false));
        // The grid is laid out inside a scrolling page, so nested scrolling is turned off and the
        // page scrolls as one.
        zixunRecyclerview.setNestedScrollingEnabled(false);
        itemAdapter = new ItemAdapter(this, infos);
        zixunRecyclerview.setAdapter(itemAdapter);
        tvLabelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvLabelName's text and label_id are only filled from the label result handled in
                // onActivityResult.
                ChoiceLabelActivity.into(ZixunAddActivity.this, "2");
            }
        });
    }

    @Override
    protected void goNext() {
        // Checks run in a fixed order (title, content, label, at least one image), and the first
        // failure shows its toast and stops the submit.
        String title = titleEtZixun.getText().toString().trim();
        String content = contentEtZixun.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.please_write_title));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.please_write_content));
            return;
        }
        // Both an id and visible label text are required, since an empty label result clears
        // label_id but leaves the old text in place.
        if (TextUtils.isEmpty(label_id) || TextUtils.isEmpty(tvLabelName.getText())) {
            showToast(getString(R.string.please_choose_label_style));
            return;
        }
        if (infos == null || infos.size() == 0) {
            showToast(getString(R.string.add_picture));
            return;
        }
        showLoading();
        // Paths are sent in grid order, and because new images are inserted at index 0 the most
        // recently added come first; hideLoading is called from the newsAdd callbacks.
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            urlList.add(infos.get(i).getFilePath());
        }
        newsAdd(title, content, urlList, label_id + "");
    }

    /**
     * Maps positions 0..size-1 to images and the final position to the add footer, so the item
     * count is always one more than the number of images.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ImageHolder> {

        public static final int TYPE_NORMAL = 1;
        public static final int TYPE_FOOTER = 2;
        private Context context;
        private ArrayList<TrackFile> infos;

        /**
         * A non-null list is kept by reference rather than copied; with null, infos stays null
         * until initInfos creates an empty list.
         */
        public ItemAdapter(Context context, ArrayList<TrackFile> datas) {
            this.context = context;
            if (datas != null) {
                infos = datas;
            }
            notifyDataSetChanged();
        }

        /**
         * Removes without notifying; the caller must refresh, as onActivityResult does with
         * notifyDataSetChanged at its end.
         */
        public void removeIndex(int index) {
            initInfos();
            infos.remove(index);
        }

        /**
         * Only replaces a null list, so an adapter built on the activity's list keeps sharing it.
         */
        private void initInfos() {
            infos = infos == null ? new ArrayList<TrackFile>() : infos;
        }

        /**
         * Appends without notifying the RecyclerView.
         */
        public void addInfo(TrackFile info) {
            initInfos();
            infos.add(info);
        }

        /**
         * 删除并刷新
         *
         * @param index
         */
        public void removeIndexAnim(int index) {
            initInfos();
            infos.remove(index);
            notifyItemRemoved(index);//刷新被删除的地方
            // Rebinding the shifted cells matters because onBindViewHolder captures position in
            // its click listeners; without it, cells after the removed one would delete or preview
            // the wrong index. Removing index 1 from three images leaves a count of 3, so
            // positions 1 and 2 are rebound.
            notifyItemRangeChanged(index, getItemCount() - 1); //刷新被删除数据，以及其后面的数据
        }

        /**
         * 删除并刷新
         *
         * @param index
         */
        public void removeIndexAnim(int index, boolean isRefreshAll) {
            initInfos();
            infos.remove(index);
            notifyItemRemoved(index);//刷新被删除的地方
            if (isRefreshAll) {
                // With isRefreshAll the range count is the full item count instead of one less;
                // the delete button uses this variant.
                notifyItemRangeChanged(index, getItemCount());
            } else {
                notifyItemRangeChanged(index, getItemCount() - 1); //刷新被删除数据，以及其后面的数据
            }
        }

        /**
         * Number of images, excluding the footer; 0 while the list is null.
         */
        public int getCount() {
            return infos == null ? 0 : infos.size();
        }

        /**
         * Returns the live list, so callers' changes affect the grid directly.
         */
        public List<TrackFile> getInfos() {
            initInfos();
            return infos;
        }

        public void addInfo(int index, TrackFile info) {
            initInfos();
            infos.add(index, info);
            // Every image added from a camera or album result goes through here at index 0, so the
            // newest appear first; the range change rebinds the shifted cells so their captured
            // positions stay correct.
            notifyItemInserted(index);
            notifyItemRangeChanged(index, getItemCount());
        }

        /**
         * Appends a batch and redraws everything.
         */
        public void addInfos(List<TrackFile> infos) {
            initInfos();
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }

        public void addInfos(int index, List<TrackFile> infos) {
            initInfos();
            this.infos.addAll(index, infos);
            notifyDataSetChanged();
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageHolder holder = null;
            if (viewType == TYPE_NORMAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circleadd, parent, false);
                holder = new ImageHolder(view, TYPE_NORMAL);

            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gird_footer_item, parent, false);
                holder = new ImageHolder(view, TYPE_FOOTER);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, final int position) {
            if (position != getItemCount() - 1) {
                TrackFile info = infos.get(position);
                if (info != null) {
                    ProbjectUtil.loadImage(holder.imageView, info);
                } else {
                    ProbjectUtil.ThisloadLocalImage(holder.imageView, R.drawable.ic_addphoto);
                }
                holder.img_del.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                         itemAdapter.removeIndexAnim(position,true);
                    }
                });
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps open the album/camera dialog; image taps open the pager with the
                    // whole list and the tapped index, and its result comes back under the preview
                    // request code.
                    if (position == getItemCount() - 1) {
                        //弹出选项
                        showSelectdialog();
                    } else {
                        //预览
                        ImagePagerActivity.startActivityForResult(ZixunAddActivity.this,
                                infos, position);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // With no images the count is 1 (the footer alone); with 3 images it is 4.
            if (infos.size() > 0) {
                return infos.size() + 1;
            }
            return 1;//不能为0
        }

        /**
         * Only the views for its type are looked up; the others stay null, so callers must branch
         * on the position or type before touching them.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView img_del, imageView, footImg;
            TextView time;

            public ImageHolder(View itemView, int type) {
                super(itemView);
                if (type == TYPE_FOOTER) {
                    footImg = (ImageView) itemView.findViewById(R.id.ig_add_foot);
                } else {
                    img_del = (ImageView) itemView.findViewById(R.id.delete);
                    imageView = (ImageView) itemView.findViewById(R.id.img);
                    time = (TextView) itemView.findViewById(R.id.time);
                }
            }
        }
    }

    /**
     * 显示添加框
     */
    void showSelectdialog() {
        if (selectdialog == null) {
            selectdialog = new ListDialog(this, getString(R.string.please_choose_picture), new String[]{getString(R.string.album), getString(R.string.take_photo)}
            );
            selectdialog.setOnDialogItemClick(new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int index, String item) {
                    selectdialog.dismiss();
                    if (index == 0) {
                        MultiImageSelector.create()
                                .multi()   //多选模式
                                .count(maxsum - itemAdapter.getInfos().size())   //最大数量
                                .showCamera(false)  //是否显示相机
                                .start(ZixunAddActivity.this, REQUEST_IMAGE);
                    } else if (index == 1) {
                        startCamera();
                    }
                }
            });
        }
        selectdialog.show();
    }

    /**
     * Starts the screen without waiting for a result.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, ZixunAddActivity.class));
    }

    /**
     * Request code for the camera capture handled in onActivityResult.
     */
    final int PHOTO_REQUEST_TAKEPHOTO = 24;//拍照照相

    /*** 启动相机 */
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

    File imagetempfile;

    /**
     * 获取一个Uri
     *
     * @param context
     * @param file
     * @return
     */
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

    private int photoCount = 0;

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'_rpo_ptour'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + (photoCount++) + suffix;
    }

    /**
     * 创建拍照用的临时文件
     */
    private File getCameraTempFile() {
        File outFile = null;
        String cache = "ptour" + File.separator;
        File sdRootFile = StorageUtil.getExternalStorageDirectory();
        if (sdRootFile != null) {
            File dirFile = new File(sdRootFile, cache);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            outFile = new File(dirFile, getPhotoFileName(".jpg"));
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                ToastUtil.showToast(getString(R.string.create_picture_failed));
            }
        }
        return outFile;
    }


    /***
     * 图片选择等返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagetempfile != null) {
                    // The compressed copy, not the raw capture, is added to the grid; if
                    // compression returns null the photo is not added.
                    File file = ImageUtil.compressImage(imagetempfile.getAbsolutePath(), 1024,1024);
                    if (file != null) {
                        itemAdapter.addInfo(0, new TrackFile(file.getAbsolutePath()));
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                final List<String> resultimages = data.getStringArrayListExtra("select_result");
                final List<String> gifList = new ArrayList<>();
                //如果是GIF则不压缩
                for (int i = resultimages.size() - 1; i >= 0; i--) {
                    if ("gif".equals(resultimages.get(i).substring(resultimages.get(i).length() - 3, resultimages.get(i).length()))) {
                        gifList.add(resultimages.remove(i));
                    }
                }
                showLoading();//图片压缩
                // Luban's get() compresses synchronously, so it runs on a worker thread; files
                // under 100 KB are left as they are. All adapter changes are posted back to the UI
                // thread.
                ThreadUtils.runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final List<File> fileList = Luban.with(mContext).load(resultimages).ignoreBy(100).get();
                            // This runs after onActivityResult has returned, so its maxsum trim
                            // has already happened; the picker's count limit is what bounds this
                            // batch. GIFs are inserted first, then the compressed files, each at
                            // index 0.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    for (int i = 0; i < gifList.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(gifList.get(i)));
                                    }
                                    for (int i = 0; i < fileList.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(fileList.get(i).getAbsolutePath()));
                                        // Logs the size in MB after truncating to whole KB, e.g.
                                        // 1,500,000 bytes becomes 1464 KB and then 1.4296875.
                                        LogUtils.e("size old ==" + i + "," + fileList.get(i).length() / 1024L / 1024.0 + "MB");
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    for (int i = 0; i < gifList.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(gifList.get(i)));
                                    }
                                    for (String path : resultimages) {
                                        File file = ImageUtil.compressImage(path, 1024,1024);
                                        if (file != null) {
                                            itemAdapter.addInfo(0, new TrackFile(file.getAbsolutePath()));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } else if (REQUEST_VIEW_PAGEER == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview returns the paths it kept; an empty or missing list clears every
                // image.
                ArrayList<String> selectImgs = (ArrayList<String>) data.getSerializableExtra("url_list");
                if (selectImgs == null || selectImgs.size() == 0) {
                    infos.clear();
                    itemAdapter.notifyDataSetChanged();
                } else {
                    // Entries whose getFilePathAndPrefix is not among the kept paths are collected
                    // first and removed afterwards, so infos is not changed while it is walked by
                    // index.
                    ArrayList<TrackFile> tempDatas = new ArrayList();
                    for (int i = 0; i < infos.size(); i++) {
                        if (!selectImgs.contains(infos.get(i).getFilePathAndPrefix())) {
                            tempDatas.add(infos.get(i));
                        }
                    }
                    infos.removeAll(tempDatas);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        } else if (REQUEST_CHOICE_LABEL == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The labels are joined with commas and the trailing comma is cut: names A and B
                // with ids 3 and 7 give the text "A,B" and label_id "3,7". An empty result clears
                // label_id but leaves the shown text.
                ArrayList<LabelModel> labelModels = (ArrayList<LabelModel>) data.getSerializableExtra("label");
                String label = "";
                if (labelModels == null || labelModels.size() == 0) {
                    label_id = "";
                } else {
                    label_id = "";
                    for (int i = 0; i < labelModels.size(); i++) {
                        label = label + labelModels.get(i).label_name + ",";
                        label_id = label_id + labelModels.get(i).label_id + ",";
                    }
                    label = label.substring(0, label.length() - 1);
                    label_id = label_id.substring(0, label_id.length() - 1);
                    tvLabelName.setText(label);
                }
            }
        }
        // Drops the last entry, which is the oldest since new images go in at index 0. Only one
        // entry is removed per call, however far over maxsum the list is.
        if (itemAdapter.getInfos().size() > maxsum) {
            itemAdapter.removeIndex(itemAdapter.getInfos().size() - 1);
        }
        // A single full refresh covers the branches above that changed the list without notifying.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * On success the server's message is shown as a toast, the form and image list are cleared and
     * the screen closes. On failure only the error is shown, so the input stays for another try.
     */
    void newsAdd(String title, String msg, ArrayList<String> pic, String label_id) {
        new MemberModel().news_add(this, title, msg, pic, label_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object jsonString) {
                ToastUtil.showShortToast((String) jsonString);
                hideLoading();
                titleEtZixun.setText("");
                contentEtZixun.setText("");
                infos.clear();
                itemAdapter.notifyDataSetChanged();
                finish();
            }

            @Override
            public void failed(ResultsModel rModel) {
                ToastUtil.showToast(rModel.getErrorMsg());
                hideLoading();
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * 提交日常任务
     */
    private void submitDaily() {
        new MemberPoints().daily_task(5, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                ZixunAddActivity.this.finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ZixunAddActivity.this.finish();
            }

            @Override
            public void StartOp() {

            }
        });
    }
}
