/*
 * Shows a member list either as the user's fans or as the users they follow, with a follow or
 * unfollow control on each row. A tap sends the follow or unfollow request. On success the adapter
 * finds the member's current row, updates friend_followstate, and refreshes just that row with a
 * payload, so the partial bind only swaps the two controls. Each success also posts a
 * WatchNotificationBean to the default EventBus. On the followed list an unfollow removes the row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;

import foundation.glide.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝
 */

public class FansAdapter extends BaseQuickAdapter<MemberSnsfriend, BaseViewHolder> {
    /**
     * True for the fans list, false for the followed list. It picks which control a row shows and
     * whether unfollowing updates the row or removes it.
     */
    private boolean isFansPage = true;
    private Context context;

    public FansAdapter(Context context, List<MemberSnsfriend> data, boolean isFansPage) {
        super(R.layout.fans_item, data);
        this.isFansPage = isFansPage;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MemberSnsfriend item) {
        GlideUtil.getInstance().loadCircleImage(mContext, ((ImageView) helper.getView(R.id.ig_avatar)), item.member_avatar, R.mipmap.not_login_avatar, R.mipmap.not_login_avatar);
        helper.setText(R.id.tv_name, item.member_nick);
        if (isFansPage) {
            // State 1 shows the follow button, and any other value shows the mutual label. A
            // successful follow sets the state to 2, and an unfollow on the fans page sets it back
            // to 1.
            if (item.friend_followstate == 1) {
                helper.setGone(R.id.rl_watch, true);
                helper.setGone(R.id.tv_mutual_watch, false);
            } else {
                helper.setGone(R.id.rl_watch, false);
                helper.setGone(R.id.tv_mutual_watch, true);
            }
        } else {
            // On the followed list every row offers only unfollow, with the label rewritten to the
            // cancel text.
            helper.setGone(R.id.rl_watch, false);
            helper.setGone(R.id.tv_mutual_watch, true);
            helper.setText(R.id.tv_mutual_watch, context.getString(R.string.cancel_focus));
        }
        // The handlers capture the member id, not the position, and look the row up again when the
        // request answers.
        helper.setOnClickListener(R.id.rl_watch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addfollow(item.member_id);
            }
        });
        helper.setOnClickListener(R.id.tv_mutual_watch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delfollow(item.member_id);
            }
        });
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder helper, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through convert. A payload comes from
        // notifyItemChanged(index, id) and updates only the two controls, leaving the avatar and
        // name as bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            if (mData.get(position).friend_followstate == 1) {
                helper.setGone(R.id.rl_watch, true);
                helper.setGone(R.id.tv_mutual_watch, false);
            } else {
                helper.setGone(R.id.rl_watch, false);
                helper.setGone(R.id.tv_mutual_watch, true);
            }
        }
    }


    private void addfollow(int member_id) {
        new MemberSnsfriend().addfollow(member_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                int current = indexOf(member_id);
                if (current >= 0) {
                    // Setting 2 makes the partial bind show the mutual label in place of the
                    // follow button.
                    mData.get(current).friend_followstate = 2;
                    notifyItemChanged(current, member_id);
                }
                EventBus.getDefault().post(new WatchNotificationBean(1, member_id, "addfollow"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }
    private void delfollow(int member_id) {
        new MemberSnsfriend().delfollow(member_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                // The event is posted before the row lookup, so it goes out even when the member
                // is no longer listed.
                EventBus.getDefault().post(new WatchNotificationBean(0, member_id, "delfollow"));
                int current = indexOf(member_id);
                if (current < 0) {
                    return;
                }
                // On the fans page the fan stays and gets the follow button back. On the followed
                // page the member is dropped from mData and the row is removed with
                // notifyItemRemoved.
                if (isFansPage) {
                    mData.get(current).friend_followstate = 1;
                    notifyItemChanged(current, member_id);
                } else {
                    mData.remove(current);
                    notifyItemRemoved(current);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
            }
        });
    }

    /**
     * The row of member_id now, or -1: rows may have moved since the tap.
     */
    private int indexOf(int member_id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).member_id == member_id) {
                return i;
            }
        }
        return -1;
    }
}
