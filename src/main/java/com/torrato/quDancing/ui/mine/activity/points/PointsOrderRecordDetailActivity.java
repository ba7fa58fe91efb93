/*
 * Shows the detail of one points-shop exchange order. The order passed in through the intent
 * supplies only its id: loadData sends that id to MemberPoints.pointsOrderDetail, and the
 * PointOrder it returns fills the image, name, spec, time, cost, order number and shipping rows.
 * The view fields are assigned by ButterKnife.bind in onCreate, and the success callback relies on
 * them already being bound. The copy icon leads to onViewClicked, which copies the tracking number
 * on screen. goNext asks MemberModel for a service phone number and opens the dialer with it.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.PointOrder;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.DpUtil;

import java.text.SimpleDateFormat;

public class PointsOrderRecordDetailActivity extends BaseActivity {

    ImageView igGoodsPic;
    TextView tvName;
    TextView tvParams;
    TextView tvTime;
    TextView tvCost;
    TextView tvTrack;
    TextView tvTrackNum;
    ImageView igCopy;
    TextView tvOrderNum;
    /**
     * Order received through the "PointOrder" extra; only its point_orderid is read, as the key
     * for the detail request.
     */
    private PointOrder order;
    /**
     * Full detail returned by the server; stays null until a load succeeds and is kept apart from
     * the order that was passed in.
     */
    private PointOrder pointOrder;

    /**
     * The order travels as a Serializable extra under "PointOrder", the same key onPostInject
     * reads back with getSerializableExtra.
     */
    public static void into(Context context, PointOrder order) {
        context.startActivity(new Intent(context, PointsOrderRecordDetailActivity.class).putExtra("PointOrder", order));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_points_record_detail);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.change));
        setRightImage(R.mipmap.custom_service);
        // Pads the right nav icon by 18dp on the left and 10dp on the right, converted to pixels
        // by DpUtil.
        _navBar.mIvRight.setPadding(DpUtil.dip2px(18), 0, DpUtil.dip2px(10), 0);
        // The key must match the one used by into, or the lookup yields null.
        order = (PointOrder) getIntent().getSerializableExtra("PointOrder");
        loadData();
    }

    private void loadData() {
        MemberPoints points = new MemberPoints();
        // The loading indicator is shown in StartOp and hidden in both outcomes, so it never stays
        // up after a response.
        points.pointsOrderDetail(order.point_orderid, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // A null result leaves every view as it was laid out.
                if (null != object) {
                    pointOrder = (PointOrder) object;
                    // Loads into a custom target instead of the ImageView itself, with
                    // placeholder_hor as the error drawable and every cache level enabled.
                    Glide.with(mContext).load(pointOrder.point_goodsimage).error(R.mipmap.placeholder_hor).crossFade().diskCacheStrategy
                            (
                                    DiskCacheStrategy.ALL).into(getTarget(igGoodsPic));
                    tvName.setText(pointOrder.point_goodsname);
                    // Commas in the spec become four spaces, so "red,XL" is shown as "red    XL".
                    tvParams.setText(pointOrder.point_goodsspec.replace(",", "    "));
                    // point_addtime is parsed as a whole number of seconds, then converted by
                    // convertTimestamp.
                    tvTime.setText(convertTimestamp(Long.valueOf(pointOrder.point_addtime)));
                    // The total points fill the placeholder of the reduce_point_num string.
                    tvCost.setText(getString(R.string.reduce_point_num, pointOrder.point_allpoint));
                    tvOrderNum.setText(getString(R.string.order_code, pointOrder.point_ordersn));
                    // With a shipping code, the label becomes the carrier code plus a colon and
                    // the number and copy icon are shown; without one, the label shows
                    // no_send_code and both are hidden.
                    if (!TextUtils.isEmpty(pointOrder.point_shippingcode)) {
                        tvTrackNum.setText(pointOrder.point_shippingcode);
                        tvTrack.setText(pointOrder.point_shipping_ecode + ":");
                        igCopy.setVisibility(View.VISIBLE);
                        tvTrackNum.setVisibility(View.VISIBLE);
                    } else {
                        // The text is still set here, so the number view always matches the order
                        // that is currently shown.
                        tvTrackNum.setText(pointOrder.point_shippingcode);
                        tvTrack.setText(getString(R.string.no_send_code));
                        igCopy.setVisibility(View.GONE);
                        tvTrackNum.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void failed(ResultsModel respondModel) {
                hideLoading();
                // Failure clears the loading indicator and shows the server's error message as a
                // toast.
                ToastUtil.showShortToast(respondModel.getErrorMsg());
            }
        });
    }

    /**
     * The target puts the loaded drawable straight onto the given view; the animation argument is
     * not used.
     */
    private SimpleTarget<GlideDrawable> getTarget(final ImageView targetImageView) {
        SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                targetImageView.setImageDrawable(resource);
            }
        };
        return target;
    }

    @Override
    protected void goNext() {
        // The base behaviour runs first, then the service phone lookup starts.
        super.goNext();
        getServicePhone();
    }

    /**
     * The input is in seconds and is multiplied by 1000 to get milliseconds; for example, 90
     * becomes 90000 ms. The result is formatted as year.month.day hour:minute in the device's
     * default time zone.
     */
    private String convertTimestamp(Long timestamp) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sf.format(timestamp * 1000);
    }

    private void getServicePhone() {
        MemberModel model = new MemberModel();
        // No loading indicator is shown for this request; StartOp does nothing.
        model.servicePhone(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                if (null != object) {
                    String phone = (String) object;
                    // A null or empty number is ignored silently, so no dialer opens.
                    if (!TextUtils.isEmpty(phone))
                        callPhone(phone);
                }
            }

            @Override
            public void failed(ResultsModel respondModel) {
                ToastUtil.showShortToast(respondModel.getErrorMsg());
            }
        });
    }

    //跳转拨号界面
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must press call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /*** 把对应的内容放入到剪切板
     * */
    public void putTextIntoClip(Context context, String content) {

        // Replaces the current clipboard contents with plain text under a fixed label, then
        // confirms with a toast. The context is used only to reach the clipboard service.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

//将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText("Quwudao", content));
        ToastUtil.showShortToast(getString(R.string.copy_success));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up this activity's binding class, which assigns all the view fields and the
        // copy-icon click listener.
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        // Copies exactly what the number view shows, not a field of pointOrder. Before a
        // successful load the text is empty, so the copy_empty toast appears instead.
        String num = tvTrackNum.getText().toString();
        if (!TextUtils.isEmpty(num)) {
            putTextIntoClip(mContext, num);
        } else {
            ToastUtil.showShortToast(getString(R.string.copy_empty));
        }
    }
}
