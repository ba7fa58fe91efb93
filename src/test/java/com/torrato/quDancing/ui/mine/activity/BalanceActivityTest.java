/*
 * Robolectric tests of the money screens: balance, recharge, deal details, withdrawal, bank cards
 * and the card picker dialog. balance() reads available_predeposit from the backend through
 * MemberModel.member_info, so money checks do not depend on any screen. A recharge counts only
 * once the test calls backend.Recharges.payRecharges for the member's phone, so the balance can be
 * checked both before and after payment. The withdrawal test nests forResult blocks to go from the
 * cash screen to the card list to the add-card screen and back.
 */
package com.torrato.quDancing.ui.mine.activity;

import static com.torrato.quDancing.Screens.*;
import static com.torrato.quDancing.TestBackend.await;
import static org.junit.Assert.*;

import android.os.Bundle;
import com.torrato.quDancing.*;
import com.torrato.quDancing.model.quwudao.*;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.mine.fragment.CardDialogFragment;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    private static double balance() {
        // call runs the model request and returns its result, which is cast here to read the
        // balance.
        return ((MemberModel) call(b -> new MemberModel().member_info(DatasStore.getCurMember().key, b))).available_predeposit;
    }

    @Test
    public void aRechargeStaysUnpaidUntilThePaymentServicePaysIt() {
        // signUp gives a new member whose balance is zero, shown as 0.00.
        MemberModel me = signUp();
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tabRL2);
        click(main, R.id.yue_LL);
        BalanceActivity balance = next(main);
        shows(balance, "0.00");

        click(balance, R.id.add_money);
        AddMoneyActivity add = next(balance);
        // add_style opens a dialog, and tapping the Alipay label chooses that method.
        click(add, R.id.add_style);
        tap(dialog(), add.getString(R.string.ali_pay));
        type(add, R.id.fill_money, "50");
        click(add, R.id.confirm_add_money);
        // The screen finishes with the pay-failed toast, and the balance is still 0.
        toast(add.getString(R.string.pay_failed));
        assertTrue(add.isFinishing());
        assertEquals(0, balance(), 0);

        // Only now does the backend pay the member's pending recharge, so the reopened screen
        // shows 50.00.
        backend.Recharges.payRecharges(TestBackend.get(), me.member_mobile);
        balance = open(BalanceActivity.class, null);
        shows(balance, "50.00");
        tap(balance.getWindow().getDecorView(), balance.getString(R.string.deal_detail));
        DealDetailedActivity deals = next(balance);
        // The deal list shows the amount as 50.0 元, while its detail screen shows the same 50 as
        // ¥50.00.
        shows(deals, "50.0 元");
        row(deals.getWindow().getDecorView(), R.id.deal_list, 0).performClick();
        shows(next(deals), "¥50.00");
    }

    @Test
    public void withdrawsToANewBankCard() {
        MemberModel me = signUp();
        // The recharge is made through PaymentModel, without the UI, and then paid, giving a
        // balance of 50.
        call(b -> new PaymentModel().pd_recharge_add_pay(me.key, 50, "alipay", b));
        backend.Recharges.payRecharges(TestBackend.get(), me.member_mobile);
        GetMoneyActivity cash = open(GetMoneyActivity.class, null);
        shows(cash, cash.getString(R.string.enabled_cash_num, "50.00"));
        click(cash, R.id.rb_1);
        click(cash, R.id.bank_card_cash);
        // Each forResult block works on the screen started from the one outside it. The checks
        // after each block depend on the outer screen having received the inner screen's result.
        forResult(cash, BankCardActivity.class, cards -> {
            click(cards, R.id.add_card);
            forResult(cards, AddCardActivity.class, card -> {
                // The card check fills the bank of a known prefix and clears the name for an unknown one.
                type(card, R.id.bank_name, "?");
                type(card, R.id.bank_code, "9999990000000000001");
                await(() -> text(card, R.id.bank_name).isEmpty());
                type(card, R.id.bank_code, "6222020000000000001");
                await(() -> text(card, R.id.bank_name).equals("中国工商银行"));
                type(card, R.id.bank_man, "Wang");
                click(card, R.id.add_card_confirm);
                await(card::isFinishing);
            });
            // The new card appears in the list by its last four digits, 0001.
            shows(cards, "0001");
            row(cards.getWindow().getDecorView(), R.id.card_list, 0).findViewById(R.id.bank_card_view).performClick();
        });
        // The chosen card shows its first four digits, then three groups of stars, then its last
        // four.
        assertEquals("6222 **** **** 0001", text(cash, R.id.card_code));

        type(cash, R.id.fill_money, "20");
        click(cash, R.id.get_cash_money);
        confirm();
        toast(cash.getString(R.string.done_success));
        // 50 paid in minus the 20 withdrawn leaves 30.
        assertEquals(30.0, balance(), 0.001);
        // The reopened screen masks the 19-digit card differently: the first eight digits, eight
        // stars, then the last three.
        shows(open(GetMoneyActivity.class, null), "6222 0200 **** **** 001");
    }

    @Test
    public void theCardDialogListsTheCardsAndPicksOne() {
        signIn();
        GetMoneyActivity cash = open(GetMoneyActivity.class, null);
        CardDialogFragment dialog = new CardDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("card_list", new ArrayList<CardModel>());
        dialog.setArguments(args);
        // settle lets the dialog attach before its list row is clicked.
        dialog.show(cash.getSupportFragmentManager(), null);
        settle();
        row(dialog.getView(), R.id.card_list, 0).performClick();
        settle();
        // Picking a row writes the card number, unmasked, to the cash screen and dismisses the
        // dialog.
        assertEquals("6217000011112222", text(cash, R.id.card_code));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void amountsAndAccountsAreChecked() {
        signIn();
        GetMoneyActivity cash = open(GetMoneyActivity.class, null);
        // Waits until can_get no longer reads "can get", meaning the amount has loaded.
        await(() -> !text(cash, R.id.can_get).equals("can get"));
        click(cash, R.id.rb_1);
        // Each case pairs an amount with the toast that must refuse it: empty, 5 under the
        // minimum, 1000 over the balance, and 20 with no account chosen.
        Object[][] cases = {{"", R.string.input_cash_num}, {"5", R.string.min_cash}, {"1000", R.string.cash_not_enough}, {"20", R.string.need_enabled_account}};
        for (Object[] c : cases) {
            type(cash, R.id.fill_money, (String) c[0]);
            click(cash, R.id.get_cash_money);
            toast(cash.getString((Integer) c[1]));
        }
        AddMoneyActivity add = open(AddMoneyActivity.class, null);
        // 0.001 is refused as below the minimum recharge.
        type(add, R.id.fill_money, "0.001");
        click(add, R.id.confirm_add_money);
        toast(add.getString(R.string.min_money_num));
        AddCardActivity card = open(AddCardActivity.class, null);
        type(card, R.id.bank_name, "工商银行");
        type(card, R.id.bank_code, "62220200");
        click(card, R.id.add_card_confirm);
        // An eight-digit card number is refused with the length message, formatted with 12 and 19.
        toast(card.getString(R.string.wrong_length, 12, 19));
    }

    @Test
    public void aLoneDotAsTheRechargeIsRefused() {
        signIn();
        AddMoneyActivity add = open(AddMoneyActivity.class, null);
        // A lone dot is refused with the same minimum-amount toast as a too-small number.
        type(add, R.id.fill_money, ".");
        click(add, R.id.confirm_add_money);
        toast(add.getString(R.string.min_money_num));
    }

    @Test
    public void aLoneDotAsTheCashAmountIsRefused() {
        signIn();
        GetMoneyActivity cash = open(GetMoneyActivity.class, null);
        // On the cash screen a lone dot gets the minimum-cash toast.
        type(cash, R.id.fill_money, ".");
        click(cash, R.id.get_cash_money);
        toast(cash.getString(R.string.min_cash));
    }
}
