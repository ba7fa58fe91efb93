/*
 * Lists the member's bank cards and lets the user pick one, delete one after confirming, or add
 * one. Picking a card returns RESULT_OK to the caller with a card_num extra, masked when long
 * enough, and a card_id string extra, then finishes. getCardList replaces the contents of
 * cardModels, the list passed to CardAdapter, and switches between the list and the empty layout.
 * It runs in onCreate and again when AddCardActivity, started with request code 1, returns
 * RESULT_OK. Deletion removes the row only after the server reports success.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.CardModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.adapter.CardAdapter;
import com.torrato.quDancing.ui.mine.utils.SwipeItemLayout;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class BankCardActivity extends BaseActivity {


    RecyclerView cardListRecycleView;
    LinearLayout llEmpty;
    ImageView emptyIv;
    TextView emptyTv;
    Button addCard;

    private CardAdapter cardAdapter;
    /**
     * Passed to CardAdapter's constructor; later updates change its contents in place and then
     * notify the adapter.
     */
    private ArrayList<CardModel> cardModels = new ArrayList<>();

    /**
     * A new dialog is built and assigned on each showDeleteDialog call.
     */
    public AlertDialog deleteDialog;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_bank_card);
    }

    public static void into(Context cxt) {
        cxt.startActivity(new Intent(cxt, BankCardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_card));
        registerBack();
        // Passing false makes StartOp show the loading indicator for this first load.
        getCardList(false);
        initView();
    }

    private void initView() {
        cardListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        cardListRecycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        cardAdapter = new CardAdapter(R.layout.item_card, cardModels);
        cardAdapter.setItemClickListener(new CardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

                //隐藏 银行卡卡号 中间部分
                //这里的中间部分指 卡号的前4位后4位为明文，其余部分使用“**** ****”代替
                CardModel model = cardAdapter.getData().get(position);
                final Intent intent = new Intent();
                // Card numbers shorter than 10 characters are returned unmasked. The regex matches
                // only a value made entirely of digits, at least 9 of them, so "1234567890123456"
                // becomes "1234 **** **** 3456". A value with spaces or letters does not match and
                // is returned unchanged.
                if (model.card_num.length() >= 10) {
                    String cardNum = model.card_num.replaceAll("^(\\d{4})\\d+(\\d{4})$", "$1 **** **** $2");
                    intent.putExtra("card_num", cardNum);
                } else {
                    intent.putExtra("card_num", model.card_num);
                }
                // card_id is sent as a String, so the receiver must read it with getStringExtra.
                intent.putExtra("card_id", model.card_id + "");
                setResult(RESULT_OK, intent);
               finish();
            }
        });
        cardListRecycleView.setAdapter(cardAdapter);
        cardAdapter.setDeleteLisnter(new CardAdapter.DeleteItemLisnter() {
            @Override
            public void delete(int position) {
                showDeleteDialog(position);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_card:
                Intent intet = new Intent(mContext, AddCardActivity.class);
                // Request code 1 is the one onActivityResult checks; any other code, or a result
                // other than OK, leaves the list unchanged.
                startActivityForResult(intet,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent intent) {
        if (requestCode == 1) {
            if (resultcode == RESULT_OK) {
                getCardList(true);
            }
        }
    }

    /**
     * position is captured when the dialog is built. It is used after the server responds, both to
     * read the card and to remove its row.
     */
    void showDeleteDialog(final int position) {

        deleteDialog = new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.delete_card))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The card is read through the adapter's data when confirm is pressed, and
                        // its card_id is sent to MemberModel.card_del.
                        CardModel model = cardAdapter.getData().get(position);
                        new MemberModel().card_del(model.card_id, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                showLoading();
                            }

                            @Override
                            public void successful(Object obj) {
                                // The local row is removed only inside successful, so a failed
                                // delete leaves the list and screen as they were, apart from the
                                // toast.
                                cardModels.remove(position);
                                cardAdapter.notifyItemRemoved(position);
                                // An empty list after removal switches to llEmpty, the same way
                                // getCardList handles an empty response.
                                if (cardModels.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    cardListRecycleView.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    cardListRecycleView.setVisibility(View.VISIBLE);

                                }
                                hideLoading();
                            }

                            @Override
                            public void failed(ResultsModel error) {
                                hideLoading();
                                ToastUtil.showToast(error.getErrorMsg());
                            }
                        });
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
        ;

        deleteDialog.show();
    }

    /**
     * isAddCard tells the first load, which shows the loading indicator, from a refresh after
     * adding a card, which skips the indicator and scrolls toward the end.
     */
    private void getCardList(final boolean isAddCard) {
        new MemberModel().card_list(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                if (!isAddCard)
                    showLoading();
            }

            @Override
            public void successful(Object obj) {
                hideLoading();
                ArrayList<CardModel> cards = (ArrayList<CardModel>) obj;
                // A null result only hides the loading indicator; the list, the visibility states
                // and the add button keep their previous state.
                if (cards != null) {

                    if (cards.size() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        cardListRecycleView.setVisibility(View.GONE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        cardListRecycleView.setVisibility(View.VISIBLE);
                    }
                    cardModels.clear();
                    cardModels.addAll(cards);
                    cardAdapter.notifyDataSetChanged();
                    if (isAddCard) {
                        // Scrolls toward the end of the refreshed list after a card has been
                        // added.
                        cardListRecycleView.smoothScrollToPosition(cardModels.size());
                    }
                    // The add button is made visible here, after a non-null list arrives.
                    addCard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failed(ResultsModel error) {
                hideLoading();
                ToastUtil.showToast(error.getErrorMsg());
            }
        });
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_card));

        return emptyView;
    }
}
