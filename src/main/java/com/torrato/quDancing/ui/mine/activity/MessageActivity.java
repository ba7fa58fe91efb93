package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.model.quwudao.MessageNum;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.fragment.MessageAdvFragment;
import com.torrato.quDancing.ui.mine.fragment.MessageComFragment;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.order_rg)
    RadioGroup orderRg;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_messageNum_1)
    TextView tvMessageNum1;
    @BindView(R.id.tv_messageNum_2)
    TextView tvMessageNum2;
    public TextView tvEditor;
    boolean isEdit = false;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                if (!isEdit) {
                    if (radioButton.getText().toString().equals(getString(R.string.notice))) {
                        viewPager.setCurrentItem(0);
                        rb1.setTextColor(getResources().getColor(R.color.text_normal));
                        rb2.setTextColor(getResources().getColor(R.color.second_text));
                        initData();
                    } else if (radioButton.getText().toString().equals(getString(R.string.comment))) {
                        viewPager.setCurrentItem(1);
                        rb1.setTextColor(getResources().getColor(R.color.second_text));
                        rb2.setTextColor(getResources().getColor(R.color.text_normal));
                        ((MessageComFragment) baseFragments.get(1)).updateData();
                        tvMessageNum2.setVisibility(View.GONE);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    RadioButton rb = (RadioButton) orderRg.getChildAt(position + 1);
                    rb.setChecked(true);

                }
                if (position == 0) {
                    RadioButton rb = (RadioButton) orderRg.getChildAt(position);
                    rb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initData();
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        initView();
    }

    private ArrayList<BaseFragment> baseFragments;
    private MyAdapter myAdapter;

    private void initView() {
        baseFragments = new ArrayList<>();
        baseFragments.add(MessageAdvFragment.newInstance());
        baseFragments.add(MessageComFragment.newInstance());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setScroll(true);
    }

    public MessageModel messageModel;

    public void initData() {
        new MemberModel().new_message_v1(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {
                MessageNum messageNum = (MessageNum) model;
                if (messageNum != null && messageNum.system_count > 0) {
                    tvMessageNum1.setVisibility(View.VISIBLE);
                    tvMessageNum1.setText(String.valueOf(messageNum.system_count));
                } else {
                    tvMessageNum1.setVisibility(View.GONE);
                }
                if (messageNum != null && messageNum.comment_count > 0) {
                    tvMessageNum2.setVisibility(View.VISIBLE);
                    tvMessageNum2.setText(String.valueOf(messageNum.comment_count));
                } else {
                    tvMessageNum2.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return baseFragments.get(position);
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }
    }

    @OnClick({R.id.ig_back})
    public void onIgBackClicked() {
        goBack();
    }

    @OnClick(R.id.tv_editor)
    public void onTvEditorClicked() {
        if (!isEdit) {
            int positon = viewPager.getCurrentItem();
            if (baseFragments.get(positon) instanceof MessageComFragment) {
                if (((MessageComFragment) baseFragments.get(positon)).messageModels.size() == 0) {
                    return;
                }
            }
            if (baseFragments.get(positon) instanceof MessageAdvFragment) {
                if (((MessageAdvFragment) baseFragments.get(positon)).messageModels.size() == 0) {
                    return;
                }
            }
        }
        isEdit = !isEdit;
        viewPager.setScroll(!isEdit);
        orderRg.setClickable(!isEdit);
        rb1.setClickable(!isEdit);
        rb2.setClickable(!isEdit);
        for (int i = 0; i < baseFragments.size(); i++) {
            if (baseFragments.get(i) instanceof MessageComFragment) {
                ((MessageComFragment) baseFragments.get(i)).switchEditMode();
            }
            if (baseFragments.get(i) instanceof MessageAdvFragment) {
                ((MessageAdvFragment) baseFragments.get(i)).switchEditMode();
            }
        }
    }

}
