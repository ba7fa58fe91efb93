/*
 * Lets the user pick labels from a server list and returns the picks to the calling activity. into
 * starts this screen for a result with request code 1011, passing a type string that onCreate
 * reads and hands to MemberModel.label_list. The success callback refills labelModels, which the
 * adapter built in onPostInject shares, so that adapter must exist before a response arrives. Each
 * row tap toggles the label in choiceLabelModels and its id in list, and the adapter gets the id
 * list to mark choices. goNext returns the chosen labels under the "label" extra with RESULT_OK
 * and closes the screen.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.LabelModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.ui.home.Adapter.ChoiceLabelAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLabelActivity extends BaseActivity {

    RecyclerView rvLabel;

    private ChoiceLabelAdapter choiceLabelAdapter;
    private List<LabelModel> labelModels = new ArrayList<>();
    /**
     * Holds the label_id of each chosen label, kept in step with choiceLabelModels; this id list
     * is what the adapter uses to mark rows.
     */
    List<Integer> list = new ArrayList<>();
    /**
     * Chosen label objects in tap order; goNext returns this list to the caller.
     */
    private ArrayList<LabelModel> choiceLabelModels = new ArrayList<>();
    private String type = "";

    public static void into(Activity activity, String type) {
        // The caller's onActivityResult sees request code 1011; type picks which labels label_list
        // fetches.
        activity.startActivityForResult(new Intent(activity, ChoiceLabelActivity.class).putExtra("type", type), 1011);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_choice_label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        registerBack();
        setTitle(getString(R.string.choose_sign));
        setRightTitle(getString(R.string.determine));
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void goNext() {
        super.goNext();
        // If nothing was tapped, the "label" extra is an empty list.
        setResult(RESULT_OK, new Intent().putExtra("label", choiceLabelModels));
        finish();

    }

    private void getData() {
        getLabelList();
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();

        // The adapter holds labelModels itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged redraws the rows.
        choiceLabelAdapter = new ChoiceLabelAdapter(labelModels);
        rvLabel.setLayoutManager(new LinearLayoutManager(this));
        rvLabel.setAdapter(choiceLabelAdapter);

        choiceLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored entries are the same objects taken from labelModels, so contains and
                // remove match them even with default equality.
                if (choiceLabelModels.contains(labelModels.get(position))) {
                    // The Integer cast selects remove(Object), so the id value is removed rather
                    // than an index; for example id 5 drops the entry 5, not the sixth element.
                    list.remove((Integer) labelModels.get(position).label_id);
                    choiceLabelModels.remove(labelModels.get(position));
                } else {
                    list.add(labelModels.get(position).label_id);
                    choiceLabelModels.add(labelModels.get(position));
                }
                choiceLabelAdapter.updateChoiceLabel(list);
            }
        });
        // Shown while labelModels is empty, including before the first response and after an empty
        // result.
        choiceLabelAdapter.setEmptyView(initEmptyView());
    }

    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) view.findViewById(R.id.empty_iv);
        TextView emptyTv = (TextView) view.findViewById(R.id.empty_tv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        emptyTv.setText(getString(R.string.no_sign));
        return view;

    }

    private void getLabelList() {
        //获取标签
        new MemberModel().label_list(type, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

                showLoading();
            }

            @Override
            public void successful(Object model) {

                hideLoading();
                if (model != null) {
                    // The response is cast unchecked to a list of labels; a null model leaves the
                    // current list as it is.
                    ArrayList labelList = (ArrayList) model;
                    labelModels.clear();
                    labelModels.addAll(labelList);
                    choiceLabelAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(ResultsModel results) {
                hideLoading();
                ToastUtil.showToast(results.getErrorMsg());
            }
        });
    }

}
