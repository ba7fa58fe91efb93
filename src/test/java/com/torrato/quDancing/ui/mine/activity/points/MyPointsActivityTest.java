/*
 * Tests the points features through their screens: earning points from daily tasks, the records of
 * those points, exchanging mall goods through the parameter dialog and the address form, the
 * exchange records, and the checks the address form makes. signUp yields a new member with no
 * points, while signIn yields a member whose name and area already fill the form. The address
 * helper fills and submits that form and is shared by the exchange tests. Each test runs on a
 * screen 800dp high.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.*;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class MyPointsActivityTest {

    /**
     * Fills a valid name, an 11-digit phone and a street, then accepts the area picker's default
     * choice with "确定" and submits. The stored order then reads 北京 北京市 东城区, as the exchange test
     * checks.
     */
    private static void address(AddAddressActivity address) {
        type(address, R.id.ed_name, "Wang Li");
        type(address, R.id.ed_phone, "13900000000");
        type(address, R.id.ed_detail_address, "1 Park Road");
        click(address, R.id.rl_area);
        // The area picker is looked up from the activity's window rather than from a layout view.
        tap(address.getWindow().getDecorView(), "确定");
        click(address, R.id.btn_exchange);
    }

    @Test
    public void signingInDailyEarnsPointsThatTheRecordsList() {
        signUp();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        click(main, R.id.rl_points);
        MyPointsActivity mine = next(main);
        shows(mine, mine.getString(R.string.sign_up));
        // The first mission row is the daily sign-in; its button earns the 5 points checked below.
        row(mine.getWindow().getDecorView(), R.id.rv_mission, 0).findViewById(R.id.btn_task).performClick();
        toast("完成任务，获得5积分");
        // The total changes only once the server has answered, so the test waits for it.
        await(() -> text(mine, R.id.tv_points).equals("5"));
        shows(mine, mine.getString(R.string.have_done));

        // Tapping the total opens the points records, which list the sign-in as "+5积分".
        click(mine, R.id.rl_points);
        PointsRecordActivity records = next(mine);
        shows(records, "+5积分");
        shows(records, "每日签到");
    }

    @Test
    public void exchangesAGoodsInAChosenColourToAnAddress() {
        signUp();
        // Completes task ids 1 to 6 straight through the model so the new member can afford the
        // goods. They total 40 points: after the 30-point exchange, 10 remain, as asserted further
        // down.
        for (int task = 1; task <= 6; task++) {
            // The lambda needs an effectively final copy of the loop counter.
            int tid = task;
            call(b -> new MemberPoints().daily_task(tid, b));
        }
        PointsMallActivity mall = open(PointsMallActivity.class, null);
        shows(mall, "舞蹈手绢");
        // The third mall row is the goods priced at 30.
        row(mall.getWindow().getDecorView(), R.id.rv_mall, 2).performClick();
        MallGoodsDetailActivity detail = next(mall);
        await(() -> text(detail, R.id.tv_shoes_price).equals("30"));

        click(detail, R.id.tv_exchange_right);
        // The parameter dialog is found by its fragment tag.
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("GoodsParamsDialog")).getDialog().getWindow().getDecorView();
        // Confirming before any value is chosen is refused with choose_goods_style_first.
        dialog.findViewById(R.id.tv_sure).performClick();
        toast(detail.getString(R.string.choose_goods_style_first));
        // Picks the second value of the first spec, which is "蓝色"; the address screen repeats it.
        row(row(dialog, R.id.rv_params, 0), R.id.rv_size, 1).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        // Lets the stock answer arrive before the address screen is read.
        settle();
        AddAddressActivity address = next(detail);
        shows(address, "蓝色");
        address(address);
        await(address::isFinishing);
        assertEquals(SubmitSuccessActivity.class, next(address).getClass());
        assertEquals(10, ((MemberModel) call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).member_points);

        // The navigation bar's right icon opens the exchange records.
        mall._navBar.mIvRight.performClick();
        ExchangeRecordActivity records = next(mall);
        shows(records, "舞蹈手绢");
        row(records.getWindow().getDecorView(), R.id.rv_exchange_record, 0).performClick();
        PointsOrderRecordDetailActivity order = next(records);
        shows(order, "蓝色");
        shows(order, order.getString(R.string.reduce_point_num, "30"));
        @SuppressWarnings("unchecked")
        PointOrder stored = ((List<PointOrder>) call(b -> new MemberPoints().pointsOrderList(1, b))).get(0);
        // The area joins the picker's three levels with spaces, and the street follows it.
        assertEquals("Wang Li 13900000000 北京 北京市 东城区 1 Park Road",
                stored.point_truename + " " + stored.point_mobphone + " " + stored.point_areainfo + " " + stored.point_address);
    }

    @Test
    public void theAddressIsCheckedAndThePointsMustSuffice() {
        signIn();
        MemberPoints goods = (MemberPoints) call(b -> new MemberPoints().pointsGoodsDetail("3", b));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("MemberPoints", goods).putExtra("paramsId", "3").putExtra("attrName", "红色");
        AddAddressActivity address = open(AddAddressActivity.class, intent);
        // The signed-in member's stored area and name fill the form in advance.
        shows(address, "北京北京市东城区");
        assertEquals("小舞", text(address, R.id.ed_name));
        // A 7-digit phone is refused with write_right_phone; after that, an empty name is refused
        // with write_name.
        type(address, R.id.ed_phone, "1390000");
        click(address, R.id.btn_exchange);
        toast(address.getString(R.string.write_right_phone));
        type(address, R.id.ed_name, "");
        click(address, R.id.btn_exchange);
        toast(address.getString(R.string.write_name));

        // Switches to a new member who has no points, then submits a valid address with the same
        // intent. The server refuses with "积分不足" and the screen stays open.
        signUp();
        AddAddressActivity poor = open(AddAddressActivity.class, intent);
        address(poor);
        toast("积分不足");
        assertFalse(poor.isFinishing());
    }

    @Test
    public void aGoodsThatDidNotLoadIsNeitherExchangedNorShared() {
        signIn();
        // Goods id 99 does not exist, so the detail shows "记录不存在". Neither exchange nor share may
        // then start any screen.
        MallGoodsDetailActivity detail = open(MallGoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailActivity.class).putExtra("id", "99"));
        toast("记录不存在");
        click(detail, R.id.tv_exchange_right);
        click(detail, R.id.ig_share);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
