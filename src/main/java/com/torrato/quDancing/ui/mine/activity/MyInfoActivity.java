/*
 * Loads the signed-in member's profile into an editable screen and sends each edit back to the
 * server as one full-profile update. onCreate binds the views, then starts two loads: the member
 * info, which fills the views and the mMember_* fields, and the area tree, which fills the three
 * list fields. Each editor (gender dialog, birthday picker, area picker, nickname and signature
 * screens) first updates its view and field, then calls updateInfo with the stored values of all
 * the other fields. The avatar goes its own way: a camera shot or album pick is cropped to a
 * square, shown and uploaded through uploadHead.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.AreaModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.CityHelper;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;
import com.torrato.quDancing.ui.mine.utils.SignBean;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ImageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 功能描述 个人信息编辑
 */
public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.ig_avatar)
    ImageView igAvatar;
    @BindView(R.id.ig_avatar_more)
    ImageView igAvatarMore;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_profile_sign)
    TextView tvProfileSign;
    @BindView(R.id.tv_area)
    TextView tvArea;
    /**
     * Holds the localized star names; onCreate replaces this 13-slot array with the constellations
     * resource array. It is indexed the same way as constellationArrZh.
     */
    private String[] constellationArr = new String[13];
    /**
     * Chinese star names as the server stores them, used to match member_constell in initData.
     * Slot 0 and slot 12 hold the same name, so calConstell's index range of 0 to 12 wraps around
     * from early January back to late December.
     */
    private String[] constellationArrZh = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * Province level of the area tree, with cities and then counties nested below through each
     * entry's child list. The two lists after it are that tree flattened into the per-column lists
     * the options picker takes.
     */
    private ArrayList<AreaModel> areaModels = new ArrayList<>();
    private ArrayList<ArrayList<AreaModel>> areaCityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaModel>>> areaCountryList = new ArrayList<>();
    /**
     * For each month (index month - 1), the first day of that month's later star sign. For
     * example, January's 20 means Jan 1–19 keeps the previous sign and Jan 20 onward takes the
     * next one.
     */
    private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
    private TimePickerView timePickerView;
    private OptionsPickerView<SignBean> starPickerView;
    private OptionsPickerView cityPickerView;
    private ListDialog genderDialog;
    /**
     * Last known profile values, resent with every updateInfo call. Null values from the server
     * are stored as empty strings, and sex is kept as a digit string.
     */
    private String mMember_avatar = "";
    private String mMember_nick = "";
    private String mMember_intro = "";
    private String mMember_sex = "";
    private String mMember_birthday = "";
    private String province_name = "";
    private String city_name = "";
    private String countyName = "";
    /**
     * Area ids stay 0, and the matching names stay empty, until the area picker is used, because
     * initData does not set them. Until then, updates send "0" and "".
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private String mMember_constell = "";
    final int REQUEST_CROP_IMAGE = 0x22;
    /**
     * Request codes for the album picker and the camera; the crop result uses 200 and the text
     * editors use 1001 and 1002, so every code handled in onActivityResult is distinct.
     */
    static final int REQUEST_IMAGE = 0x15;
    final int PHOTO_REQUEST_TAKEPHOTO = 0x18;
    /**
     * Avatar source dialog, built on first use and reused after that.
     */
    ListDialog selectdialog;
    /**
     * Camera output file. After a successful shot it is swapped for the compressed copy, and after
     * a crop for the compressed cropped file.
     */
    File imagetempfile;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_myinfo);
    }

    @Override
    protected View createView() {
        return super.createView();
    }

    /**
     * Launches this screen from any context. No extras are needed, because the profile is fetched
     * using the current member's key.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The localized names are loaded before initData runs, since the member-info callback
        // indexes this array.
        constellationArr = getResourceArrayString(R.array.constellations);
        // Views must be bound before initData, because its asynchronous callback writes into them.
        ButterKnife.bind(this);
        setTitle(getString(R.string.personal_information));
        registerBack();
        initData();
        getCityData();
    }

    /**
     * Downloads the full area tree and flattens it into the picker's column lists. When the area
     * picker is first built, these fields are replaced with CityHelper's lists.
     */
    private void getCityData() {
        new AreaModel().all_area_list(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void failed(ResultsModel data) {

            }

            @Override
            public void successful(Object obj) {
                // A null result leaves the previous lists untouched; a non-null one clears all
                // three so a reload does not append duplicates.
                if (obj != null) {
                    areaModels.clear();
                    areaModels.addAll((ArrayList<AreaModel>) obj);
                    areaCityList.clear();
                    areaCountryList.clear();
                    // Column two gets one city list per province, taken straight from each
                    // province's child list.
                    for (int i = 0; i < areaModels.size(); i++) {
                        areaCityList.add(areaModels.get(i).child);
                    }
                    for (int i = 0; i < areaModels.size(); i++) {
                        ArrayList<AreaModel> areaCityModels = areaModels.get(i).child;
                        // This local list shadows the areaModels field and collects one county
                        // list per city of province i.
                        ArrayList<ArrayList<AreaModel>> areaModels = new ArrayList<>();
                        for (int j = 0; j < areaCityModels.size(); j++) {
                            AreaModel areaModel = areaCityModels.get(j);
                            ArrayList<AreaModel> areaCountryModels = areaModel.child;
                            // A city with no counties gets an empty list, so column three keeps
                            // one entry per city and stays aligned with column two by index.
                            if (areaCountryModels==null){
                                areaCountryModels=new ArrayList<>();
                            }
                            areaModels.add(areaCountryModels);
                        }
                        areaCountryList.add(areaModels);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the current member's profile, shows a loading indicator while the request runs, and
     * fills both the views and the stored edit fields. On failure, it shows the server's error
     * message and leaves the views empty.
     */
    private void initData() {
        new MemberModel().member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                MyInfoActivity.this.showLoading();
            }

            @Override
            public void failed(ResultsModel data) {
                ToastUtil.showToast(data.getErrorMsg());
                MyInfoActivity.this.hideLoading();
            }

            @Override
            public void successful(Object obj) {
                MyInfoActivity.this.hideLoading();
                MemberModel model = (MemberModel) obj;
                try {
                    // Loading an image into an activity that has already been destroyed throws.
                    // The error is logged and skipped here, so the text fields below are still
                    // filled.
                    GlideUtil.getInstance().loadCircleImage(MyInfoActivity.this, igAvatar, model.member_avatar, R.mipmap.not_login_avatar);
                } catch (Exception e) {
                    Log.e("MyInfoActvity", "已destory的界面不能加载image");
                    e.printStackTrace();
                }
                tvNickName.setText(model.member_nick);
                tvArea.setText(model.member_areainfo);
                tvProfileSign.setText(model.member_intro);
                // Any sex value other than 1 is shown as woman.
                tvGender.setText(model.member_sex == 1 ? getString(R.string.man) : getString(R.string.woman));
                tvBirthday.setText(model.member_birthday);
                mMember_nick = model.member_nick == null ? "" : model.member_nick;
                mMember_avatar = model.member_avatar == null ? "" : model.member_avatar;
                mMember_birthday = model.member_birthday == null ? "" : model.member_birthday;
                mMember_intro = model.member_intro == null ? "" : model.member_intro;
                // Sex is stored as its digit string, for example 1 becomes "1", because updateInfo
                // takes every field as a string.
                mMember_sex = "" + model.member_sex;
                mMember_constell = model.member_constell != null ? model.member_constell : "";
                // The loop breaks on the first Chinese name that matches and shows the localized
                // name at the same index. Every non-matching pass writes the raw server value, so
                // if nothing matches, the raw value is what stays on screen.
                for (int i = 0; i < constellationArrZh.length; i++) {
                    if (constellationArrZh[i].equals(model.member_constell)) {
                        tvStar.setText(constellationArr[i]);
                        break;
                    } else {
                        tvStar.setText(model.member_constell);
                    }
                }
            }
        });
    }

    /**
     * Offers album or camera as the avatar source. Both paths end in onActivityResult, then
     * cropImage, then uploadHead.
     */
    void showSelectdialog() {
        if (selectdialog == null) {
            selectdialog = new ListDialog.Builder(this)
                    .setTitle(getString(R.string.please_choose_picture))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.album), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single selection with no camera tile; the chosen path comes back
                            // under "select_result" with REQUEST_IMAGE.
                            MultiImageSelector.create().multi().count(1).showCamera(false).start(MyInfoActivity.this, REQUEST_IMAGE);
                        }
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.take_photo), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startCamera();
                        }
                    }))
                    .create();
        }
        selectdialog.show();
    }

    /**
     * Starts the system camera writing into a fresh temp file. If the temp file cannot be created,
     * it shows a toast and does not start the camera.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        imagetempfile = ProbjectUtil.getCameraTempFile();
        if (imagetempfile == null) {
            ToastUtil.showToast(getString(R.string.create_picture_failed));
            return;
        }

        // The camera app writes the full image to this URI rather than returning it in the result
        // intent, which is why imagetempfile is kept in a field.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MyInfoActivity.getUriForFile(mContext, imagetempfile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * Builds a URI another app can write to. Null arguments are rejected with a
     * NullPointerException.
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

    /**
     * Dispatches results by request code. The first two codes feed cropImage, the crop code 200
     * displays and uploads the avatar, and 1001/1002 save the edited nickname or signature.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    if (imagetempfile == null) {
                        return;
                    }
                    // The shot is scaled to fit 720 by 720 before cropping. If compression returns
                    // null, no crop is started.
                    File newFile = ImageUtil.compressImage(imagetempfile.getAbsolutePath(), 720, 720);
                    if (newFile != null) {
                        imagetempfile = newFile;
                        cropImage(imagetempfile.getPath());
                    }
                }
                break;
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    List<String> path = data.getStringArrayListExtra("select_result");
                    cropImage(path.get(0));
                }
                break;
            // 200 is the request code set on the Durban crop in cropImage.
            case 200:
                if (resultCode == RESULT_OK) {
                    List<String> paths = Durban.parseResult(data);
                    // For each cropped path whose compression succeeds, the first returned path is
                    // shown in the avatar view and uploaded. With the single-image selection used
                    // here, that means one display and one upload.
                    for (final String path : paths) {
                        File newFile = ImageUtil.compressImage(path, 720, 720);
                        if (newFile != null) {
                            imagetempfile = newFile;
                            GlideUtil.getInstance().loadCircleImage(MyInfoActivity.this, igAvatar, paths.get(0), R.mipmap.not_login_avatar);
                            uploadHead(paths.get(0));
                        }
                    }
                }
                break;
            // The nickname comes back under "nickname". County fields are sent empty by this
            // caller.
            case 1001: //编辑昵称
                if (resultCode == RESULT_OK) {
                    String nickName = data.getStringExtra("nickname");
                    tvNickName.setText(nickName);
                    mMember_nick = nickName;
                    updateInfo("",nickName,mMember_intro, mMember_sex,mMember_birthday,provinceId+"",province_name,cityId+"",city_name,"","",mMember_constell);
                }
                break;
            case 1002://编辑签名
                if (resultCode == RESULT_OK) {
                    String sign = data.getStringExtra("content");
                    // An empty or missing result is stored as "" so the signature can be cleared.
                    if (TextUtils.isEmpty(sign)) {
                        sign = "";
                    }
                    tvProfileSign.setText(sign);
                    mMember_intro = sign;
                    updateInfo("",mMember_nick,mMember_intro, mMember_sex,mMember_birthday,provinceId+"",province_name,cityId+"",city_name,"","",mMember_constell);
                }
                break;
        }
    }

    /**
     * Opens a square crop of the given image with rotate and scale controls. The output is capped
     * at 300 by 300, with JPEG-style quality 90, and the result returns under request code 200.
     */
    private void cropImage(String path) {

        Controller controller = Controller.newBuilder()
                .enable(false)
                .rotation(true)
                .rotationTitle(true)
                .scale(true)
                .scaleTitle(true)
                .build();

        Durban.with(this)
                .title("Crop")
                // 图片路径
                .inputImagePaths(path)
                // 裁剪尺寸（裁剪框大小）。
                .maxWidthHeight(300, 300)
                // 裁剪比例。
                .aspectRatio(1, 1)
                // 输出格式。
                .compressFormat(1)
                // 输出图片质量。
                .compressQuality(90)
                // 手势。
                .gesture(1)
                // 控制面板
                .controller(controller)
                // 状态栏，导航栏颜色.
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .navigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .requestCode(200)
                .start();

    }

    /**
     * Uploads the avatar file for the current member. Only failures are reported to the user, as a
     * toast; the new image is already shown before this call.
     */
    void uploadHead(String path) {
        new MemberModel().member_edit_avater(DatasStore.getCurMember().key, path, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel data) {
                ToastUtil.showToast(data.getErrorMsg());
            }

            @Override
            public void successful(Object obj) {

            }
        });
    }

    /**
     * Routes taps on the editable rows. Nickname and signature open EditPersonProfileActivity with
     * a title and the current trimmed text; gender, birthday and area use in-screen pickers.
     */
    @OnClick({R.id.ig_avatar, R.id.tv_nick_name, R.id.tv_gender, R.id.tv_birthday, R.id.tv_profile_sign, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_avatar:
                showSelectdialog();
                break;
            case R.id.tv_nick_name:
                Intent intent = new Intent(this, EditPersonProfileActivity.class);
                intent.putExtra("title", getString(R.string.edit_nickname));
                intent.putExtra("content", tvNickName.getText().toString().trim());
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_gender:
                showGenderDialog();
                break;
            // The birthday picker is built on first tap and reused after that, so its starting
            // date comes from the birthday text at that first tap.
            case R.id.tv_birthday:
                if (timePickerView != null) {
                    timePickerView.show();
                } else {
                    showTimePicker();
                    timePickerView.show();
                }
                break;
            case R.id.tv_profile_sign:
                Intent intentSign = new Intent(this, EditPersonProfileActivity.class);
                intentSign.putExtra("title", getString(R.string.edit_sign_name));
                intentSign.putExtra("content", tvProfileSign.getText().toString().trim());
                startActivityForResult(intentSign, 1002);
                break;
            // If the city data is not yet complete, showCityPickerView starts a download and
            // leaves the picker null, so this tap does nothing more. A later tap tries again.
            case R.id.tv_area:
                if (cityPickerView != null) {
                    cityPickerView.show();
                } else {
                    showCityPickerView();
                    // 城市数据未就绪时选择器不会被创建
                    if (cityPickerView != null && areaModels.size() != 0) {
                        cityPickerView.show();
                    }
                }

                break;
        }
    }

    /**
     * Built once and reused. Man sends "1" and woman sends "2", matching the member_sex == 1 check
     * in initData.
     */
    void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new ListDialog.Builder(this)
                    .setTitle(getString(R.string.gender_edit))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.man), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvGender.setText(getString(R.string.man));
                            mMember_sex = "1";
                            updateInfo("",mMember_nick,mMember_intro,mMember_sex, mMember_birthday,provinceId+"",province_name,cityId+"",city_name,"","",mMember_constell);
                        }
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.woman), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvGender.setText(getString(R.string.woman));
                            mMember_sex = "2";
                            updateInfo("",mMember_nick,mMember_intro,mMember_sex, mMember_birthday,provinceId+"",province_name,cityId+"",city_name,"","",mMember_constell);
                        }
                    }))
                    .create();
        }
        genderDialog.show();
    }

    /**
     * Builds a year/month/day picker limited to 1 January 1900 through today. Its initial date is
     * read from the birthday text; on confirm, it saves the date and the star sign derived from
     * it.
     */
    void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        String birthDay = tvBirthday.getText().toString();
        // An empty or unparseable birthday starts the picker at 1 January 2000.
        if (TextUtils.isEmpty(birthDay)) {
            selectedDate.set(2000, 0, 1);
        } else {
            try {
                String[] birthArr = birthDay.split("/");
                // Parses the same yyyy/MM/dd form that getTime writes, minus one because Calendar
                // months start at 0; for example "1995/07/14" becomes set(1995, 6, 14).
                selectedDate.set(Integer.valueOf(birthArr[0]), Integer.valueOf(birthArr[1]) - 1, Integer.valueOf(birthArr[2]));
            } catch (Exception e) {
                e.printStackTrace();
                selectedDate.set(2000, 0, 1);
            }
        }
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        // The end date is the current moment, so future birthdays cannot be picked.
        Calendar endDate = Calendar.getInstance();
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date);
                tvBirthday.setText(time);
                mMember_birthday = time;
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                Log.d("getTime()", "choice date millis: " + (calendar.get(Calendar.MONTH) + 1) + "," + calendar.get(Calendar.DATE));
                // The month is 1-based here to match calConstell. For example, 14 July gives
                // calConstell(7, 14).
                mMember_constell = calConstell(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                tvStar.setText(mMember_constell);
                // This caller passes the stored county id and name. countyId is 0 and countyName
                // empty until the area picker sets them.
                updateInfo("",mMember_nick,mMember_intro,mMember_sex,mMember_birthday,provinceId+"",province_name,cityId+"",city_name,countyId+"",countyName+"",mMember_constell);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.primary_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_333333))//取消按钮文字颜色
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        // In dialog mode, the picker's container is stretched to full width and anchored to the
        // bottom, so it looks like a bottom sheet.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * Maps a 1-based month and day to an index from 0 to 12 in constellationArr. Days before
     * dayArr[month - 1] belong to the previous index.
     */
    private String calConstell(int month, int day) {
        int index = month;
        // Example: calConstell(7, 14) checks 14 < dayArr[6] = 23, so the index is 6.
        // calConstell(12, 25) checks 25 < 22, which is false, so the index stays 12, the
        // wrap-around slot.
        if (day < dayArr[month - 1]) {
            index -= 1;
        }
        return constellationArr[index];
    }

    /**
     * Formats as year/month/day with zero padding, for example 14 July 1995 becomes "1995/07/14",
     * the form showTimePicker parses back.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * Builds the three-level province/city/county picker from CityHelper's data. If that data is
     * not ready, it only starts a download.
     */
    private void showCityPickerView() {// 创建选择器
        // Returns before cityPickerView is assigned, which onViewClicked relies on to skip showing
        // the picker.
        if (!CityHelper.getInstance().isComplete()) {
            CityHelper.getInstance().downLoadCity();
            ToastUtil.showShortToast(getString(R.string.adding_city_list));
            return;
        }
        // The field lists are replaced with CityHelper's shared lists, so the picker and the
        // selection callback below read the same tree.
        areaModels = CityHelper.areaModels;
        areaCityList = CityHelper.areaCityList;
        // A null county list is replaced with an empty one before being handed to setPicker.
        if (CityHelper.areaCountryList == null) {
            areaCountryList = new ArrayList<>();
        } else {
            areaCountryList = CityHelper.areaCountryList;
        }
        cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceId = areaModels.get(options1).area_id;
                // The picked indexes are used directly on the nested child lists: options1 selects
                // the province and options2 the city within it.
                cityId = areaModels.get(options1).child.get(options2).area_id;
                province_name = areaModels.get(options1).getPickerViewText();
                city_name = areaModels.get(options1).child.get(options2).getPickerViewText();
                // County id and name are taken from the chosen city when it has counties. Otherwise
                // they are cleared.
                if (areaModels.get(options1).child.get(options2).child != null && areaModels.get(options1).child.get(options2).child.size() != 0) {
                    countyId = areaModels.get(options1).child.get(options2).child.get(options3).area_id;
                    countyName = areaModels.get(options1).child.get(options2).child.get(options3).getPickerViewText();
                } else {
                    countyId = 0;
                    countyName = "";
                }
                // Names are joined with no separator, for example a province, a city and an empty
                // county name give just the province name followed by the city name.
                String desrc = province_name + city_name + countyName;
                tvArea.setText(desrc);
                updateInfo("",mMember_nick,mMember_intro,mMember_sex,mMember_birthday, provinceId+"",province_name,cityId+"",city_name,countyId+"",countyName,mMember_constell);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.line_color_e2e2e2))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.primary_color))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0X00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                    }
                })
                .build();
        cityPickerView.setPicker(areaModels, areaCityList, areaCountryList);//三级选择器
    }

    /**
     * Star options for showStarPickerView. It is filled once, on first use.
     */
    private ArrayList<SignBean> starList = new ArrayList<>();

    /**
     * Builds a single-column star picker. The localized name the user picks becomes
     * mMember_constell and is sent immediately, with county fields left empty.
     */
    private void showStarPickerView() {// 创建选择器
        if (starList.size() == 0) {
            initStartList();
        }
        starPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = starList.get(options1).getPickerViewText();
                tvStar.setText(tx);
                mMember_constell = tx;
                updateInfo("",mMember_nick,mMember_intro, mMember_sex,mMember_birthday,provinceId+"",province_name,cityId+"",city_name,"","",mMember_constell);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.line_color_e2e2e2))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.primary_color))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0X00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                    }
                })
                .build();
        starPickerView.setPicker(starList);
    }

    /**
     * Adds the twelve signs in order from Aries to Pisces, each with its date range as the second
     * value.
     */
    void initStartList() {
        starList.add(new SignBean(getString(R.string.aries), "3.21-4.19"));
        starList.add(new SignBean(getString(R.string.taurus), "4.20-5.20"));
        starList.add(new SignBean(getString(R.string.gemini), "5.21-6.21)"));
        starList.add(new SignBean(getString(R.string.cancer), "6.22-7.22)"));
        starList.add(new SignBean(getString(R.string.lion), "7.23-8.22)"));
        starList.add(new SignBean(getString(R.string.virgo), "8.23-9.22)"));
        starList.add(new SignBean(getString(R.string.libra), "9.23-10.23)"));
        starList.add(new SignBean(getString(R.string.scorpio), "10.24-11.22"));
        starList.add(new SignBean(getString(R.string.shoot), "11.23-12.21"));
        starList.add(new SignBean(getString(R.string.capricorn), "12.22-1.19"));
        starList.add(new SignBean(getString(R.string.water), "1.20-2.18"));
        starList.add(new SignBean(getString(R.string.fish), "2.19-3.20"));
    }

    /**
     * Sends the whole profile in one request with an empty avatar argument. Callers update the
     * views before calling this, and the views keep the new values even if the request fails; only
     * an error toast is shown.
     */
    void updateInfo(String avatar, String nick, String intro, String sex, String birth, String provinceId, String provinceName, String cityId, String cityName, String countyId, String countyName, String zodiac) {
        new MemberModel().member_edit(DatasStore.getCurMember().key, avatar, nick, intro, sex, birth, provinceId, provinceName, cityId, cityName, countyId, countyName, zodiac, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel data) {
                ToastUtil.showToast(data.getErrorMsg());
            }

            @Override
            public void successful(Object obj) {

            }
        });
    }
}
