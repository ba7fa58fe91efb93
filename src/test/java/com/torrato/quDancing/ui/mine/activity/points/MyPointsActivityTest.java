package com.torrato.quDancing.ui.mine.activity.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.PointOrder;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyPointsActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static int points() {
        return ((MemberModel) Screens.call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).member_points;
    }

    @Test
    public void signingInDailyEarnsPointsThatTheRecordsList() {
        Screens.signUp();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.rl_points);
        MyPointsActivity mine = Screens.next(main);
        assertEquals("0", text(mine, R.id.tv_points));
        View signIn = Screens.row(mine.getWindow().getDecorView(), R.id.rv_mission, 0);
        assertEquals(mine.getString(R.string.sign_up), ((TextView) signIn.findViewById(R.id.btn_task)).getText().toString());
        signIn.findViewById(R.id.btn_task).performClick();
        Screens.settle();
        assertEquals("完成任务，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(mine, R.id.tv_points));
        assertEquals(mine.getString(R.string.have_done), ((TextView) Screens.row(mine.getWindow().getDecorView(), R.id.rv_mission, 0).findViewById(R.id.btn_task)).getText().toString());

        Screens.click(mine, R.id.rl_points);
        PointsRecordActivity records = Screens.next(mine);
        assertTrue(Screens.texts(records), Screens.texts(records).contains("|每日签到|+5积分|"));
    }

    @Test
    public void exchangesAGoodsInAChosenColourToAnAddress() {
        Screens.signUp();
        for (int task = 1; task <= 6; task++) {
            int tid = task;
            Screens.call(b -> new MemberPoints().daily_task(tid, b));
        }
        PointsMallActivity mall = Screens.open(PointsMallActivity.class, null);
        assertTrue(Screens.texts(mall).contains("|舞蹈手绢|"));
        Screens.row(mall.getWindow().getDecorView(), R.id.rv_mall, 2).performClick();
        MallGoodsDetailActivity detail = Screens.next(mall);
        assertEquals("30", text(detail, R.id.tv_shoes_price));

        Screens.click(detail, R.id.tv_exchange_right);
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("GoodsParamsDialog")).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(detail.getString(R.string.choose_goods_style_first), ShadowToast.getTextOfLatestToast());
        Screens.row(Screens.row(dialog, R.id.rv_params, 0), R.id.rv_size, 1).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        Screens.settle();
        AddAddressActivity address = Screens.next(detail);
        assertTrue(Screens.texts(address).contains("|蓝色|"));

        type(address, R.id.ed_name, "Wang Li");
        type(address, R.id.ed_phone, "13900000000");
        Screens.click(address, R.id.rl_area);
        Screens.tap(address.getWindow().getDecorView(), "确定");
        type(address, R.id.ed_detail_address, "1 Park Road");
        Screens.click(address, R.id.btn_exchange);
        assertEquals(SubmitSuccessActivity.class, Screens.next(address).getClass());
        assertEquals(10, points());

        mall._navBar.mIvRight.performClick();
        ExchangeRecordActivity records = Screens.next(mall);
        assertTrue(Screens.texts(records).contains("|舞蹈手绢|蓝色|"));
        Screens.row(records.getWindow().getDecorView(), R.id.rv_exchange_record, 0).performClick();
        PointsOrderRecordDetailActivity order = Screens.next(records);
        assertTrue(Screens.texts(order).contains("|舞蹈手绢|蓝色|"));
        assertTrue(Screens.texts(order).contains("|" + order.getString(R.string.reduce_point_num, "30") + "|"));
        @SuppressWarnings("unchecked")
        PointOrder stored = ((List<PointOrder>) Screens.call(b -> new MemberPoints().pointsOrderList(1, b))).get(0);
        assertEquals("Wang Li 13900000000 北京 北京市 东城区 1 Park Road",
                stored.point_truename + " " + stored.point_mobphone + " " + stored.point_areainfo + " " + stored.point_address);
    }

    @Test
    public void theAddressIsCheckedAndThePointsMustSuffice() {
        Screens.signIn();
        MemberPoints goods = (MemberPoints) Screens.call(b -> new MemberPoints().pointsGoodsDetail("3", b));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("MemberPoints", goods).putExtra("paramsId", "3").putExtra("attrName", "红色");
        AddAddressActivity address = Screens.open(AddAddressActivity.class, intent);
        assertEquals("北京北京市东城区", text(address, R.id.tv_area));
        assertEquals("小舞", text(address, R.id.ed_name));
        type(address, R.id.ed_phone, "1390000");
        Screens.click(address, R.id.btn_exchange);
        assertEquals(address.getString(R.string.write_right_phone), ShadowToast.getTextOfLatestToast());
        type(address, R.id.ed_name, "");
        Screens.click(address, R.id.btn_exchange);
        assertEquals(address.getString(R.string.write_name), ShadowToast.getTextOfLatestToast());

        Screens.signUp();
        address = Screens.open(AddAddressActivity.class, intent);
        type(address, R.id.ed_name, "Wang Li");
        type(address, R.id.ed_phone, "13900000000");
        type(address, R.id.ed_detail_address, "1 Park Road");
        Screens.click(address, R.id.btn_exchange);
        assertEquals(address.getString(R.string.choose_area), ShadowToast.getTextOfLatestToast());
        Screens.click(address, R.id.rl_area);
        Screens.tap(address.getWindow().getDecorView(), "确定");
        Screens.click(address, R.id.btn_exchange);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertTrue(!address.isFinishing());
    }
}
