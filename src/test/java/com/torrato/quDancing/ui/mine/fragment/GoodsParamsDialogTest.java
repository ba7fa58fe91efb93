/*
 * Checks, from the detail of goods id 1, that the parameter dialog will not confirm until its spec
 * has a value. Choosing "金色" under "颜色" then starts the address screen with that parameter's id
 * and name. ShopTest, which this class extends, supplies the setup the test runs in.
 */
package com.torrato.quDancing.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.ui.mine.activity.points.AddAddressActivity;
import com.torrato.quDancing.ui.mine.activity.points.MallGoodsDetailActivity;
import com.torrato.quDancing.ui.shop.ShopTest;
import com.torrato.quDancing.ui.shop.ShopViews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The goods parameters: every spec needs a value before the stock is asked and the address opens. */
public class GoodsParamsDialogTest extends ShopTest {

    @Test
    public void aValueForEverySpecOpensTheAddress() {
        Screens.signIn();
        MallGoodsDetailActivity goods = Screens.open(MallGoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallGoodsDetailActivity.class).putExtra("id", "1"));
        ShopViews.shows(goods.getWindow().getDecorView(), R.id.tv_shoes_name, "舞蹈扇");
        Screens.click(goods, R.id.tv_exchange_right);
        // The dialog appears only after the goods parameters load, so the test waits until
        // Robolectric has recorded one.
        ShopViews.until(() -> ShadowDialog.getLatestDialog() != null, () -> "no parameters");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming before a value is chosen is refused with a toast.
        dialog.findViewById(R.id.tv_sure).performClick();
        ShopViews.toast(goods.getString(R.string.choose_goods_style_first));

        RecyclerView params = dialog.findViewById(R.id.rv_params);
        // Picks the value in the row labelled with that spec, not by its position.
        ShopViews.clickRow(ShopViews.row(params, "颜色").findViewById(R.id.rv_size), "金色");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The address screen starts only after the stock answer, hence the wait.
        ShopViews.until(() -> shadowOf(goods).peekNextStartedActivity() != null, () -> "no address screen");
        Intent address = shadowOf(goods).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), address.getComponent().getClassName());
        // The chosen colour maps to parameter id "2", and its name travels as attrName.
        assertEquals("2", address.getStringExtra("paramsId"));
        assertEquals("金色", address.getStringExtra("attrName"));
    }
}
