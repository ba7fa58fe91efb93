/*
 * Shows a dialog listing the user's cards so GetMoneyActivity can pick one. The list comes from
 * the "card_list" argument. When that list is empty, it is filled from the server through
 * MemberModel.card_list, using the current member's key. Tapping a card hands it to the activity's
 * changeCode and closes the dialog. The host activity must be a GetMoneyActivity, because
 * onCreateView casts to it.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.CardModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.activity.GetMoneyActivity;
import com.torrato.quDancing.ui.mine.adapter.CardCashAdapter;
import com.torrato.quDancing.ui.music.fragment.AttachDialogFragment;

import java.util.ArrayList;

public class CardDialogFragment extends AttachDialogFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CardCashAdapter cardCashAdapter;
    /**
     * Replaced in onCreateView by the argument list; the adapter, the fetch callback and the click
     * handler all use that one instance.
     */
    private ArrayList<CardModel> cardModels = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it applies to the dialog's
        // window.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    void getCardList(){
        MemberModel memberModel=new MemberModel();
        // StartOp and failed do nothing, so a failed request leaves the list empty without any
        // message.
        memberModel.card_list(DatasStore.getCurMember().key, new BaseModel.BaseModelIB(){
            @Override
            public void successful(Object responseObj) {
                // card_list hands over the parsed list; the adapter already shows cardModels.
                cardModels.addAll((ArrayList<CardModel>) responseObj);
                cardCashAdapter.notifyDataSetChanged();
            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel rm) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = 81;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.fragment_card,container);
        // Requires a non-null "card_list" serializable in the arguments, because size() is called
        // on it right away.
        cardModels= (ArrayList<CardModel>) getArguments().getSerializable("card_list");
        // The server is asked only when no cards were passed in; the result is appended to this
        // same list.
        if(cardModels.size()==0){
            getCardList();
        }
        recyclerView=(RecyclerView) view.findViewById(R.id.card_list);
        layoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The activity's getCode() value is passed to the adapter along with the shared list.
        cardCashAdapter=new CardCashAdapter(getContext(),R.layout.item_cash_card,cardModels,((GetMoneyActivity)getActivity()).getCode());
        recyclerView.setAdapter(cardCashAdapter);
        cardCashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes cardModels directly, since that list is the adapter's data.
                CardModel cardModel = cardModels.get(position);
                ((GetMoneyActivity) getActivity()).changeCode(cardModel);
                dismiss();
            }
        });
        return view;
    }
}
