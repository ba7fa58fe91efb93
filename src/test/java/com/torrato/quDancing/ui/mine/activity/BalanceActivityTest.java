package com.torrato.quDancing.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.Screens;
import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.CardModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.PaymentModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.mine.fragment.CardDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static double balance() {
        return ((MemberModel) Screens.call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).available_predeposit;
    }

    /** Opens the screen that activity started for a result, lets act work on it and hands its result back. */
    private static <T extends Activity> void forResult(Activity activity, Class<T> cls, java.util.function.Consumer<T> act) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        T screen = Screens.open(cls, request.intent);
        act.accept(screen);
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.settle();
    }

    @Test
    public void aRechargeStaysUnpaidUntilThePaymentServicePaysIt() {
        MemberModel me = Screens.signUp();
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.click(main, R.id.tabRL2);
        Screens.click(main, R.id.yue_LL);
        BalanceActivity balance = Screens.next(main);
        assertEquals("0.00", text(balance, R.id.yue));

        Screens.click(balance, R.id.add_money);
        AddMoneyActivity add = Screens.next(balance);
        Screens.click(add, R.id.add_style);
        Screens.tap(Screens.dialog(), add.getString(R.string.ali_pay));
        type(add, R.id.fill_money, "50");
        Screens.click(add, R.id.confirm_add_money);
        assertEquals(add.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("0.00", text(Screens.open(BalanceActivity.class, null), R.id.yue));

        TestBackend.get().payRecharges(me.member_mobile);
        balance = Screens.open(BalanceActivity.class, null);
        assertEquals("50.00", text(balance, R.id.yue));
        Screens.tap(balance.getWindow().getDecorView(), balance.getString(R.string.deal_detail));
        DealDetailedActivity deals = Screens.next(balance);
        assertTrue(Screens.texts(deals).contains("|50.0 元|"));
        Screens.row(deals.getWindow().getDecorView(), R.id.deal_list, 0).performClick();
        DetailActivity detail = Screens.next(deals);
        assertTrue(Screens.texts(detail).contains("|¥50.00|"));
    }

    @Test
    public void withdrawsToANewBankCard() {
        MemberModel me = Screens.signUp();
        Screens.call(b -> new PaymentModel().pd_recharge_add_pay(me.key, 50, "alipay", b));
        TestBackend.get().payRecharges(me.member_mobile);
        ProxySelector system = ProxySelector.getDefault();
        // The card check of AddCardActivity asks an outside host: here it fails at once, as without a network.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                boolean local = "127.0.0.1".equals(uri.getHost());
                return Collections.singletonList(local ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            GetMoneyActivity cash = Screens.open(GetMoneyActivity.class, null);
            assertEquals(cash.getString(R.string.enabled_cash_num, "50.00"), text(cash, R.id.can_get));
            Screens.click(cash, R.id.rb_1);
            Screens.click(cash, R.id.bank_card_cash);
            forResult(cash, BankCardActivity.class, cards -> {
                Screens.click(cards, R.id.add_card);
                forResult(cards, AddCardActivity.class, card -> {
                    type(card, R.id.edit_bank_name, "?");
                    type(card, R.id.edit_bank_code, "6222020000000000001");
                    TestBackend.await(() -> text(card, R.id.edit_bank_name).isEmpty());
                    type(card, R.id.edit_bank_name, "工商银行");
                    type(card, R.id.edit_bank_man, "Wang");
                    Screens.click(card, R.id.add_card_confirm);
                    assertTrue(card.isFinishing());
                });
                assertTrue(Screens.texts(cards).contains("|0001|工商银行|"));
                Screens.row(cards.getWindow().getDecorView(), R.id.card_list, 0).findViewById(R.id.bank_card_view).performClick();
            });
            assertEquals("6222 **** **** 0001", text(cash, R.id.card_code));

            type(cash, R.id.fill_money, "20");
            Screens.click(cash, R.id.get_cash_money);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
            assertEquals(cash.getString(R.string.done_success), ShadowToast.getTextOfLatestToast());
            assertEquals(30.0, balance(), 0.001);
            assertEquals("6222 0200 **** **** 001", text(Screens.open(GetMoneyActivity.class, null), R.id.card_code));
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void theCardDialogListsTheCardsAndPicksOne() {
        Screens.signIn();
        GetMoneyActivity cash = Screens.open(GetMoneyActivity.class, null);
        CardDialogFragment dialog = new CardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("card_list", new ArrayList<CardModel>());
        dialog.setArguments(args);
        dialog.show(cash.getSupportFragmentManager(), null);
        Screens.settle();
        Screens.row(dialog.getView(), R.id.card_list, 0).performClick();
        Screens.settle();
        assertEquals("6217000011112222", text(cash, R.id.card_code));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void amountsAndAccountsAreChecked() {
        Screens.signIn();
        GetMoneyActivity cash = Screens.open(GetMoneyActivity.class, null);
        Screens.click(cash, R.id.rb_1);
        Object[][] cases = {{"", R.string.input_cash_num}, {"5", R.string.min_cash}, {"1000", R.string.cash_not_enough}, {"20", R.string.need_enabled_account}};
        for (Object[] c : cases) {
            type(cash, R.id.fill_money, (String) c[0]);
            Screens.click(cash, R.id.get_cash_money);
            assertEquals(cash.getString((Integer) c[1]), ShadowToast.getTextOfLatestToast());
        }
        AddMoneyActivity add = Screens.open(AddMoneyActivity.class, null);
        type(add, R.id.fill_money, "0.001");
        Screens.click(add, R.id.confirm_add_money);
        assertEquals(add.getString(R.string.min_money_num), ShadowToast.getTextOfLatestToast());
        AddCardActivity card = Screens.open(AddCardActivity.class, null);
        type(card, R.id.edit_bank_name, "工商银行");
        type(card, R.id.edit_bank_code, "62220200");
        Screens.click(card, R.id.add_card_confirm);
        assertEquals(card.getString(R.string.wrong_length, 12, 19), ShadowToast.getTextOfLatestToast());
    }
}
