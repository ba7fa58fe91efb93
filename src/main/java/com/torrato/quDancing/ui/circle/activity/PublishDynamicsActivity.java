/*
 * Lets the user write a text post, attach up to nine images from a gallery picker or the camera,
 * and publish them through MemberModel.dynamics_add, then claim a daily points task and close. The
 * chosen images live in the activity's infos list, which the inner ItemAdapter shares by reference
 * and shows as a three-column grid with one trailing "add" cell. onActivityResult feeds that list
 * from camera shots, from gallery picks (gifs kept as they are, others compressed on a worker
 * thread) and from removals made in the image pager. goNext reads the text and the paths from the
 * same list. Every grid tap first checks for camera and storage permission.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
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
import foundation.permissions.EasyPermissions;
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

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

/**
 * 创建编辑发布动态
 */
public class PublishDynamicsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Filled by PublishDynamicsActivity_ViewBinding from R.id.dynamics_content and set back to
     * null by its unbind.
     */
    EditText dynamicsContent;

    /**
     * Passes no extras, so the screen always opens with empty text and no images.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, PublishDynamicsActivity.class);
        context.startActivity(intent);
    }

    RecyclerView dynamicsRecyclerview;


    /**
     * Request code for the multi-image selector; REQUEST_VIEW_PAGEER is the code whose result
     * prunes the image list.
     */
    final static int REQUEST_IMAGE = 21;
    final static int REQUEST_CHOICE_LABEL = 1011;
    final static int REQUEST_VIEW_PAGEER = 99;

    TrackFile info;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_publish_dynamics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds the release action to the nav bar in the primary colour, then builds the grid; initView
     * reads dynamicsRecyclerview, so it must not run before that view is set.
     */
    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.release_dynamic));
        setRightTitle(getString(R.string.release));
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        initView();
    }

    private ItemAdapter itemAdapter;

    /**
     * The adapter is given the activity's own infos list, so clearing or pruning infos here shows
     * after a notify, and inserts made through the adapter change infos.
     */
    private void initView() {
        dynamicsRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        dynamicsRecyclerview.addItemDecoration(new GridSpacingItemDecoration(this, 3, 10, false));
        dynamicsRecyclerview.setNestedScrollingEnabled(false);
        itemAdapter = new ItemAdapter(this, infos);
        dynamicsRecyclerview.setAdapter(itemAdapter);
    }

    /**
     * Blank text (after trim) blocks publishing even when images are attached; images are
     * optional, so an empty infos sends an empty path list.
     */
    @Override
    protected void goNext() {
        String content = dynamicsContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.write_dynamic));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            paths.add(infos.get(i).getFilePath());
            LogUtils.e("提交时：：" + infos.get(i).getFilePath() + "---" + new File(infos.get(i).getFilePath()).length());
        }
        addDynamics(content, paths);
    }


    /**
     * On success, notifies EventBus subscribers, clears the text and the image list, and then
     * claims the points task, which closes the screen. On failure only the loading view is hidden
     * with the server's message; text and images stay, so the user can retry.
     */
    private void addDynamics(String content, ArrayList<String> paths) {
        new MemberModel().dynamics_add(this, content, paths, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                EventBus.getDefault().post(new UpdateNotificationBean(1, -1, "add"));
                ToastUtil.showShortToast(getString(R.string.release_success));
                hideLoading();
                dynamicsContent.setText("");
                infos.clear();
                itemAdapter.notifyDataSetChanged();
                submitDaily();
            }

            @Override
            public void failed(ResultsModel error) {
                hideLoading(error.getErrorMsg());
            }
        });
    }

    /**
     * 提交领取积分
     */
    private void submitDaily() {
        // finish() is called on both success and failure, so a successful post always closes the
        // screen whether or not the points claim works.
        new MemberPoints().daily_task(5, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
               finish();
            }

            @Override
            public void failed(ResultsModel error) {
                finish();
            }
        });
    }

    /**
     * Built on the first showSelectdialog call and reused after that.
     */
    ListDialog selectdialog;
    /**
     * Request code for the camera capture; it differs from 21 and 99, so onActivityResult can tell
     * the results apart.
     */
    final int PHOTO_REQUEST_TAKEPHOTO = 24;
    /**
     * Target file of the latest camera launch; onActivityResult compresses this file when the
     * capture returns.
     */
    File imagetempfile;

    /**
     * The target file is created before the camera opens; with no external storage the method
     * shows a toast and stops. Passing EXTRA_OUTPUT makes the camera app write the full image to
     * that file instead of returning a small thumbnail.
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
     * Appended to every name and incremented, so two shots in the same second still get different
     * file names.
     */
    private int photoCount = 0;

    private String getPhotoFileName(String sfx) {
        Date date = new Date(System.currentTimeMillis());
        // The quoted part is a literal prefix; with photoCount at 3 and sfx ".jpg" the result is
        // the prefix, then _yyyyMMdd_HHmmss, then "3.jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'_rpo_ptour'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + photoCount++ + sfx;
    }

    /**
     * Creates the "ptour" folder under external storage if needed and an empty .jpg in it. Returns
     * null only when no storage directory is available; if createNewFile fails, a toast is shown
     * and the File is still returned.
     */
    private File getCameraTempFile() {
        File imgFileDir = null;
        String path = "ptour" + File.separator;
        File storDir = StorageUtil.getExternalStorageDirectory();

        if (storDir != null) {
            imgFileDir = new File(storDir, path);
            if (!imgFileDir.exists()) {
                imgFileDir.mkdirs();
            }
            File outFile = new File(imgFileDir, getPhotoFileName(".jpg"));
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                ToastUtil.showToast(getString(R.string.create_photo_failed));
            }
            return outFile;
        }
        return null;
    }

    /**
     * Images attached to the post, newest first; the same list object that ItemAdapter displays.
     */
    ArrayList<TrackFile> infos = new ArrayList<>();
    MediaFile mediaFile = null;

    /**
     * A result other than RESULT_OK returns at once, which also skips the size cap and refresh at
     * the end of this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
            if (resultCode == RESULT_OK) {
                if (imagetempfile == null) {
                    return;
                }
                // Camera shots are compressed to fit 1024 by 1024 and inserted at the front; a
                // null result from compression adds nothing.
                File compressImage = ImageUtil.compressImage(imagetempfile.getAbsolutePath(), 1024, 1024);
                if (compressImage != null) {
                    itemAdapter.addInfo(0, new TrackFile(compressImage.getAbsolutePath()));
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                final List<String> gifList = new ArrayList<>();
                final List<String> resultimages = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                // Walks backwards so that removing a gif does not shift entries not yet visited.
                // For [a.jpg, b.gif, c.gif], index 2 then index 1 are removed, leaving gifList
                // [c.gif, b.gif] and resultimages [a.jpg].
                for (int i = resultimages.size() - 1; i >= 0; i--) {
                    String s1 = resultimages.get(i);
                    LogUtils.i("压缩前：" + s1 + "----" + new File(s1).length());
                    // The text after the last dot is the extension; a name with no dot yields the
                    // whole name, and the match is case-sensitive.
                    String substring = s1.substring(s1.lastIndexOf(".") + 1);
                    if ("gif".equals(substring)) {
                        gifList.add(resultimages.remove(i));
                    }
                }
                showLoading();
                // Luban's get() compresses synchronously, so it runs off the main thread; adapter
                // changes are posted back with runOnUiThread.
                ThreadUtils.runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // ignoreBy(100) sets Luban's size threshold below which files are left
                            // as they are.
                            final List<File> files = Luban.with(mContext)
                                    .load(resultimages)
                                    .ignoreBy(100)
                                    .get();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    // Each file is inserted at index 0, gifs first and then
                                    // compressed files, so compressed images end up ahead of gifs
                                    // and each group is reversed: gifList [c.gif, b.gif] leaves
                                    // b.gif before c.gif.
                                    for (int i = 0; i < gifList.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(gifList.get(i)));
                                    }

                                    for (int i = 0; i < files.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(files.get(i).getAbsolutePath()));
                                        LogUtils.i("size old ==" + i + "," + files.get(i).length() / 1024 / 1024.0 + "MB");
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Luban 压缩失败时改用 ImageUtil 压缩
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    for (int i = 0; i < gifList.size(); i++) {
                                        itemAdapter.addInfo(0, new TrackFile(gifList.get(i)));
                                    }
                                    // This fallback compresses on the main thread, one file at a
                                    // time; files whose compression returns null are dropped.
                                    for (String s : resultimages) {
                                        File compressImage = ImageUtil.compressImage(s, 1024, 1024);
                                        if (compressImage != null) {
                                            itemAdapter.addInfo(0, new TrackFile(compressImage.getAbsolutePath()));
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }

        } else if (requestCode == REQUEST_VIEW_PAGEER) {
            if (resultCode == Activity.RESULT_OK) {
                // The pager returns the image paths still kept; a null or empty list means every
                // image was removed.
                ArrayList<String> url_list = (ArrayList<String>) data.getSerializableExtra("url_list");
                if (url_list == null || url_list.size() == 0) {
                    infos.clear();
                    itemAdapter.notifyDataSetChanged();
                } else {
                    // Entries to drop are collected first and removed afterwards, so the index
                    // loop never walks a list that is shrinking; entries are matched on
                    // getFilePathAndPrefix.
                    ArrayList<TrackFile> remove = new ArrayList<>();
                    for (int i = 0; i < infos.size(); i++) {
                        if (!url_list.contains(infos.get(i).getFilePathAndPrefix())) {
                            remove.add(infos.get(i));
                        }
                    }
                    infos.removeAll(remove);
                    itemAdapter.notifyDataSetChanged();
                }
            }

        }
        // Removes only one item, the last. With 9 images and a new camera shot at index 0, size is
        // 10 and the oldest image at index 9 goes. For gallery picks this check runs before the
        // worker posts its results; the selector's count limit in showSelectdialog caps that path
        // instead.
        if (itemAdapter.getInfos().size() > maxsum) {
            itemAdapter.removeIndex(itemAdapter.getInfos().size() - 1);
        }

        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Largest number of images a post can have.
     */
    int maxsum = 9;

    /**
     * 选择器
     */
    void showSelectdialog() {
        if (selectdialog == null) {
            final String[] strings = new String[]{getString(R.string.album), getString(R.string.take_photo)};
            selectdialog = new ListDialog(this, getString(R.string.choose_photo), strings);
            selectdialog.setOnDialogItemClick(new ListDialog.onDialogItemClick() {
                @Override
                public void onItemClick(int position, String data) {
                    selectdialog.dismiss();
                    if (position == 0) {
                        MultiImageSelector.create()
                                .multi()     // 多选模式
                                .count(maxsum - itemAdapter.getInfos().size())   // 最大选择数
                                .showCamera(false)     // 不显示拍照按钮
                                .start(PublishDynamicsActivity.this, REQUEST_IMAGE);
                    } else if (position == 1) {
                        startCamera();
                    }
                }
            });
        }
        selectdialog.show();
    }

    /**
     * Shows one cell per image plus a final footer cell that opens the chooser; the view type
     * depends only on whether the position is the last one.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ImageHolder> {
        //正常状态
        public static final int TYPE_NORMAL = 1;

        //脚布局
        public static final int TYPE_FOOTER = 2;

        private Context context;
        private ArrayList<TrackFile> infos;

        /**
         * A null list leaves the field null until initInfos puts a new list in its place, and that
         * list is then not the activity's infos.
         */
        public ItemAdapter(Context context, ArrayList<TrackFile> infos) {
            this.context = context;
            if (infos != null) {
                this.infos = infos;
            }
            notifyDataSetChanged();
        }

        /**
         * Sends no notify; onActivityResult refreshes the grid after calling this.
         */
        public void removeIndex(int index) {
            initInfos();
            infos.remove(index);
        }

        private void initInfos() {
            this.infos = infos == null ? new ArrayList<TrackFile>() : infos;
        }

        /**
         * Appends without notifying; the caller must refresh the grid.
         */
        public void addInfo(TrackFile info) {
            initInfos();
            infos.add(info);
        }

        //动画形式
        public void removeIndexAnim(int index) {
            initInfos();
            infos.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, getItemCount() - 1);
        }

        //动画形式
        public void removeIndexAnim(int index, boolean isanim) {
            // Used by each cell's delete button with isanim true. Rebinding from index onward
            // matters because onBindViewHolder captures position in click listeners; cells after a
            // removal would otherwise keep stale positions.
            initInfos();
            infos.remove(index);
            notifyItemRemoved(index);
            if (isanim) {
                notifyItemRangeChanged(index, getItemCount());
            } else {
                notifyItemRangeChanged(index, getItemCount() - 1);
            }
        }

        /**
         * Counts images only, without the footer, and returns 0 for a null list.
         */
        public int getCount() {
            return this.infos == null ? 0 : infos.size();
        }

        public List<TrackFile> getInfos() {
            initInfos();
            return infos;
        }

        /**
         * Rebinds every cell from position onward, so listeners behind the insert get their new
         * positions.
         */
        public void addInfo(int position, TrackFile info) {
            initInfos();
            infos.add(position, info);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, getItemCount());
        }

        public void addInfos(List<TrackFile> samePostInfos) {
            initInfos();
            infos.addAll(samePostInfos);
            notifyDataSetChanged();
        }

        public void addInfos(int position, List<TrackFile> samePostInfos) {
            initInfos();
            infos.addAll(position, samePostInfos);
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
        public void onBindViewHolder(final ImageHolder holder, final int position) {
            if (position == getItemCount() - 1) {
            } else {
                TrackFile trackFile = infos.get(position);
                if (trackFile != null) {
                    ProbjectUtil.loadImage(holder.imageView, trackFile);
                } else {
                    ProbjectUtil.ThisloadLocalImage(holder.imageView, R.drawable.ic_addphoto);
                }
                holder.img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemAdapter.removeIndexAnim(position, true);
                    }
                });
            }
            // Without CAMERA and WRITE_EXTERNAL_STORAGE the tap only asks for them with request
            // code 100; onPermissionsGranted does nothing, so the user has to tap again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext, getString(R.string.dynamics_permission_hint),
                                R.string.dialog_positive, R.string.dialog_negative, 100,
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return;
                    }
                    // The footer opens the chooser; an image cell opens the pager on the whole
                    // list at that position.
                    if (position == getItemCount() - 1) {//增加
                        showSelectdialog();
                    } else {
                        ImagePagerActivity.startActivityForResult(PublishDynamicsActivity.this, infos, position);
                    }
                }
            });


        }

        /**
         * Both branches give images plus one footer: 0 images give 1 cell, 3 images give 4.
         */
        @Override
        public int getItemCount() {
            if (infos.size() > 0) {
                return infos.size() + 1;
            }
            return 1;
        }

        /**
         * A footer holder sets only footImg; its imageView, img_del and time stay null, so only
         * image cells may touch them.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            ImageView imageView, footImg;
            TextView time;
            ImageView img_del;


            public ImageHolder(View itemView, int TYPE) {
                super(itemView);
                if (TYPE == TYPE_FOOTER) {
                    footImg = itemView.findViewById(R.id.ig_add_foot);
                } else {
                    img_del = itemView.findViewById(R.id.delete);
                    imageView = itemView.findViewById(R.id.img);
                    time = itemView.findViewById(R.id.time);
                }
            }
        }
    }


    /**
     * Passes the results on to EasyPermissions with mContext, after the base class has seen them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denial only shows a toast; the tapped action is not retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
    }
}
