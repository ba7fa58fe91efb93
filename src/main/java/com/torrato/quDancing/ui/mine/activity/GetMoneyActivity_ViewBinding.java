package com.torrato.quDancing.ui.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class GetMoneyActivity_ViewBinding implements Unbinder {

    private GetMoneyActivity target;

    private View view2131296370;
    private View view2131296730;

    @UiThread
    public GetMoneyActivity_ViewBinding(GetMoneyActivity target) {

        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetMoneyActivity_ViewBinding(final GetMoneyActivity target, View source) {
        this.target = target;

        View view;
                target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
                target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
                target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.bank_card_cash, "field 'bank_card_cash' and method 'onViewClicked'");
        target.bank_card_cash = Utils.castView(view, R.id.bank_card_cash, "field 'bank_card_cash'", LinearLayout.class);
                view2131296370 = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

                target.card_code = Utils.findRequiredViewAsType(source, R.id.card_code, "field 'card_code'", TextView.class);
                target.ali_pay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'ali_pay'", LinearLayout.class);
                target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
                target.fill_pay_code = Utils.findRequiredViewAsType(source, R.id.fill_pay_code, "field 'fill_pay_code'", EditText.class);
                target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
                target.can_get = Utils.findRequiredViewAsType(source, R.id.can_get, "field 'can_get'", TextView.class);
                target.poundage = Utils.findRequiredViewAsType(source, R.id.poundage, "field 'poundage'", TextView.class);
                target.rule_1 = Utils.findRequiredViewAsType(source, R.id.rule_1, "field 'rule_1'", TextView.class);
                target.fill_money = Utils.findRequiredViewAsType(source, R.id.fill_money, "field 'fill_money'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_cash_money, "method 'onViewClicked'");
                view2131296730 = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GetMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.orderRg = null;
        target.bank_card_cash = null;
        target.card_code = null;
        target.ali_pay = null;
        target.ll_name = null;
        target.fill_pay_code = null;
        target.et_name = null;
        target.can_get = null;
        target.poundage = null;
        target.rule_1 = null;
        target.fill_money = null;

        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;

    }
}
