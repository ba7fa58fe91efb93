/*
 * Binds social feed posts (SnsTracelogModel) into rows with author, text, like/comment/share
 * counts, a follow button and either an image grid or a video thumbnail, and wires the row's
 * buttons to like, follow, share, comment, report and delete. The like, follow and share network
 * calls never touch the row; on success they post EventBus notifications. The public *Changes
 * methods store a pending member or post id in shared fields and refresh every row, and convert
 * applies that pending change to the matching item while binding. Pending like, share and comment
 * ids are cleared once applied, whereas follow state persists; delete alone removes its row
 * directly from mData.
 */
package com.torrato.quDancing.ui.circle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.ShareNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ninegridimage.MultiImageView;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.circle.activity.VideoPlayActivity;
import com.torrato.quDancing.ui.home.Activity.ReportActivity;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;
import com.torrato.quDancing.utils.ImageWidthUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.glide.GlideUtil;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendDynamicsAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {
    /**
     * Used for string lookups and as the host for sharing; the inherited mContext is used for
     * image loading and starting activities.
     */
    private Activity activity;
    /**
     * When true, convert hides the follow button on every row after all other follow logic has
     * run.
     */
    private boolean isOthersPage = false;
    /**
     * When true, the avatar and name never get listeners that open the author's profile.
     */
    private boolean isPersonalPage = false;
    private boolean isWatchFragment = false;
    /**
     * Net comment change waiting to be added to the post traceIdComment; for example two adds then
     * one delete leaves +1.
     */
    private int updateCommentNum = 0;
    /**
     * Holds the most recently created popup; the menu's click listeners read this field when
     * tapped, so they dismiss whichever popup it holds then.
     */
    private PopupWindow popupWindow = null;
    /**
     * It is compared against trace_memberid.
     */
    private int followMemberId = -1;
    /**
     * true means the pending change for followMemberId is a follow, false an unfollow; ignored
     * while no row matches followMemberId.
     */
    private boolean isAddFollow = false;
    /**
     * Post id whose like toggle is pending, or -1 for none; convert resets it to -1 after applying
     * it once.
     */
    private int traceIdLike = -1;
    private boolean isAddLike = false;
    /**
     * Post id whose share count should go up by one on its next bind, or -1 for none.
     */
    private int traceShareId = -1;
    /**
     * Post id that should receive updateCommentNum on its next bind, or -1 for none.
     */
    private int traceIdComment = -1;
    private boolean isAddComment = false;

    public FriendDynamicsAdapter(Activity activity, List<SnsTracelogModel> data, boolean isWatchFragment) {
        super(R.layout.friend_dynamics_layout, data);
        this.activity = activity;
        this.isWatchFragment = isWatchFragment;
    }

    /**
     * Used for profile pages: isOthersPage hides follow buttons and isPersonalPage disables the
     * links to the author's profile.
     */
    public FriendDynamicsAdapter(Activity activity, List<SnsTracelogModel> data, boolean isOthersPage, boolean isPersonalPage) {
        super(R.layout.friend_dynamics_layout, data);
        this.activity = activity;
        this.isOthersPage = isOthersPage;
        this.isPersonalPage = isPersonalPage;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final SnsTracelogModel item) {
        // The same placeholder is shown while loading and when loading fails.
        GlideUtil.getInstance().loadCircleImage(mContext, (ImageView) helper.getView(R.id.ig_avatar), item.trace_memberavatar, R.mipmap.not_login_avatar, R.mipmap.not_login_avatar);
        helper.setText(R.id.tv_name, item.trace_membername);
        helper.setText(R.id.tv_time, item.time);
        if (TextUtils.isEmpty(item.trace_content)) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.trace_content);
        }

        // Counts are converted to strings because BaseViewHolder.setText also has an int overload
        // that treats the number as a string resource id.
        helper.setText(R.id.tv_zan_num, item.trace_likecount + "");
        helper.setText(R.id.tv_comment_num, item.trace_commentcount + "");
        helper.setText(R.id.tv_share_num, item.trace_sharecount + "");

        if (item.auth_state == 2) {
            helper.setGone(R.id.ig_vauth, true);//认证用户
        } else {
            helper.setGone(R.id.ig_vauth, false);
        }

        // A user's own post never shows the follow button; setVisible(false) makes it invisible
        // rather than gone, so it still takes up space.
        if (item.trace_memberid == DatasStore.getCurMember().member_id) {
            helper.setVisible(R.id.rl_add_watch, false);
        } else {
            if (item.is_friend == 1) {
                helper.setBackgroundRes(R.id.rl_add_watch, R.drawable.select_gray_bg);
                helper.setGone(R.id.ig_add, false);
                helper.setText(R.id.tv_watch, activity.getString(R.string.focused));
                helper.setVisible(R.id.rl_add_watch, true);
            } else {
                helper.setGone(R.id.ig_add, true);
                helper.setText(R.id.tv_watch, activity.getString(R.string.focus));
                helper.setBackgroundRes(R.id.rl_add_watch, R.drawable.dance_login_press_bg);
                helper.setVisible(R.id.rl_add_watch, true);
            }
        }

        // This runs after the is_friend branch so it overrides it. followMemberId is never reset,
        // so every row by that member, on every later bind, shows the last follow state. It is
        // also written back into is_friend.
        if (followMemberId == item.trace_memberid && isAddFollow == true) {
            helper.setBackgroundRes(R.id.rl_add_watch, R.drawable.select_gray_bg);
            helper.setGone(R.id.ig_add, false);
            helper.setText(R.id.tv_watch, activity.getString(R.string.focused));
            helper.setVisible(R.id.rl_add_watch, true);
            item.is_friend = 1;
        } else if (followMemberId == item.trace_memberid && isAddFollow == false) {
            item.is_friend = 0;
            helper.setVisible(R.id.rl_add_watch, true);
            helper.setBackgroundRes(R.id.rl_add_watch, R.drawable.dance_login_press_bg);
            helper.setGone(R.id.ig_add, true);
            helper.setText(R.id.tv_watch, activity.getString(R.string.focus));
        }

        // The icon starts from the server's is_like; a pending like change just below may replace
        // it.
        if (item.is_like == 1) {
            ((ImageView) helper.getView(R.id.ig_zan)).setImageResource(R.mipmap.icon_zan_red);
        } else {
            ((ImageView) helper.getView(R.id.ig_zan)).setImageResource(R.mipmap.icon_zan);
        }

        // A pending like is applied once: for example a count of 4 becomes 5 and is stored in the
        // item, and traceIdLike returns to -1 so later refreshes keep 5 without adding again. If
        // the row is off screen, the change stays pending until that row is bound.
        if (traceIdLike == item.trace_id && isAddLike == true) {
            item.is_like = 1;
            ((ImageView) helper.getView(R.id.ig_zan)).setImageResource(R.mipmap.icon_zan_red);
            item.trace_likecount = ++item.trace_likecount;
            helper.setText(R.id.tv_zan_num, item.trace_likecount + "");
            traceIdLike = -1;
        } else if (traceIdLike == item.trace_id && isAddLike == false) {
            item.is_like = 0;
            ((ImageView) helper.getView(R.id.ig_zan)).setImageResource(R.mipmap.icon_zan);
            item.trace_likecount = --item.trace_likecount;
            item.trace_likecount = item.trace_likecount < 0 ? 0 : item.trace_likecount;
            helper.setText(R.id.tv_zan_num, item.trace_likecount + "");
            traceIdLike = -1;
        }

        if (traceShareId == item.trace_id) {
            item.trace_sharecount = ++item.trace_sharecount;
            helper.setText(R.id.tv_share_num, item.trace_sharecount + "");
            traceShareId = -1;
        }
        // Adds the net pending change once, then clears both fields; for example a count of 3 with
        // updateCommentNum -1 shows 2.
        if (traceIdComment == item.trace_id) {
            item.trace_commentcount += updateCommentNum;
            helper.setText(R.id.tv_comment_num, item.trace_commentcount + "");
            traceIdComment = -1;
            updateCommentNum = 0;
        }
        // A count of zero or less hides its number, leaving only the icon.
        if (item.trace_likecount <= 0) {
            helper.setGone(R.id.tv_zan_num, false);
        } else {
            helper.setGone(R.id.tv_zan_num, true);
        }
        if (item.trace_commentcount <= 0) {
            helper.setGone(R.id.tv_comment_num, false);
        } else {
            helper.setGone(R.id.tv_comment_num, true);
        }
        if (item.trace_sharecount <= 0) {
            helper.setGone(R.id.tv_share_num, false);
        } else {
            helper.setGone(R.id.tv_share_num, true);
        }
        if (isOthersPage) {
            helper.setVisible(R.id.rl_add_watch, false);
        }
        final MultiImageView multiImageView = helper.getView(R.id.rv_images);
        // Images take precedence: the video thumbnail shows only when the image list is null or
        // empty and trace_video is not empty; if neither is present, both areas are hidden.
        if (item.trace_img_list == null || item.trace_img_list.size() == 0) {
            if (!TextUtils.isEmpty(item.trace_video)) {
                multiImageView.setVisibility(View.GONE);
                helper.setGone(R.id.rl_video, true);
                ImageView igVideo = helper.getView(R.id.ig_video);
                // The thumbnail comes from trace_img, and the same URL is passed to the player as
                // its cover.
                GlideUtil.getInstance().loadImage(mContext, igVideo, item.trace_img, R.drawable.default_gray_image, R.mipmap.placeholder_hor);
                igVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayActivity.into(mContext, item.trace_img, item.trace_video);
                    }
                });
            } else {
                multiImageView.setVisibility(View.GONE);
                helper.setGone(R.id.rl_video, false);
            }
        } else {
            multiImageView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.rl_video, false);
            // urls keeps the full-size addresses for the pager, and smallUrls gets the same
            // addresses with the small-width suffix for the grid. The order is the same in both,
            // so a grid position indexes straight into urls.
            final ArrayList<String> urls = new ArrayList<>();
            List<String> smallUrls = new ArrayList<>();
            for (int i = 0; i < item.trace_img_list.size(); i++) {
                urls.add(item.trace_img_list.get(i).img_url);
            }
            for (int i = 0; i < urls.size(); i++) {
                smallUrls.add(urls.get(i) + ImageWidthUtils.getSmallImageWidthUrl());
            }
            multiImageView.setList(smallUrls);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra(EXTRA_IMAGE_INDEX, position);
                    intent.putExtra(EXTRA_IMAGE_URLS, urls);
                    intent.putExtra(CANSAVE, 0);
                    intent.putExtra(NONE, false);
                    mContext.startActivity(intent);
                }
            });
        }
        helper.setOnClickListener(R.id.ig_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's layout position at tap time; delete later removes that index
                // from mData.
                showPopupWindow(item, helper.getView(R.id.ig_more), helper.getLayoutPosition());
            }
        });
        helper.setOnClickListener(R.id.ig_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses add or remove from the current is_like. The icon and count change only
                // after the event leads back to likeChanges and a rebind.
                ImageView igZan = helper.getView(R.id.ig_zan);
                if (item.is_like == 1) {
                    delLike(item, igZan, (TextView) helper.getView(R.id.tv_zan_num));
                } else {
                    addLike(item, igZan, (TextView) helper.getView(R.id.tv_zan_num));
                }
            }
        });
        helper.setOnClickListener(R.id.ig_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicsDetailsActivity.into(mContext, item);
            }
        });
        helper.setOnClickListener(R.id.ig_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(item);
            }
        });
        helper.setOnClickListener(R.id.rl_add_watch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by is_friend, which the follow override in this method may already have
                // rewritten.
                if (item.is_friend == 0) {
                    addWatch(item);
                } else {
                    delFollow(item);
                }
            }
        });
        // isPersonalPage is fixed for the adapter's life, so on a personal page no row ever
        // receives these listeners.
        if (!isPersonalPage) {
            helper.setOnClickListener(R.id.ig_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalPageActivity.into(mContext, item.trace_memberid + "");
                }
            });
            helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalPageActivity.into(mContext, item.trace_memberid + "");
                }
            });
        }
        // Only the row at layout position 0 hides its divider.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.item_devider, false);
        } else {
            helper.setGone(R.id.item_devider, true);
        }
    }

    /**
     * Intent extra keys used when convert opens ImagePagerActivity from an image tap.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String CANSAVE = "cansave";
    public static final String NONE = "none";


    /**
     * Shows a bubble menu next to the anchor: report for every post, plus a divider and delete for
     * the user's own posts. If the anchor is below mid-screen, the menu opens above it; for
     * example on a 1920px screen an anchor at y 1200 moves up by 55dp when delete is shown, or
     * 30dp otherwise. In every case it opens 100dp to the left.
     */
    private void showPopupWindow(final SnsTracelogModel snsTracelogModel, View view, final int pos) {
        popupWindow = null;
        BubbleLayout bl = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_delete_report,
                null);
        bl.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("item_id", snsTracelogModel.trace_id);
                intent.putExtra("item_type", 1);
                intent.putExtra("is_trace", 1);
                mContext.startActivity(intent);
            }
        });
        boolean isAuthorDeleted = false;
        if (snsTracelogModel.trace_memberid == DatasStore.getCurMember().member_id) {
            bl.findViewById(R.id.pop_divider).setVisibility(View.VISIBLE);
            View tv_delete = bl.findViewById(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (snsTracelogModel == null) {
                        return;
                    }
                    delete(snsTracelogModel.trace_id, pos);
                }
            });
            isAuthorDeleted = true;
        }
        // Assigned after the listeners are attached; they read the field only when tapped, by
        // which time it holds this window.
        popupWindow = BubblePopupHelper.create(mContext, bl);
        WindowManager wm = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int location[] = new int[2];
        // Fills location with the anchor's x and y in window coordinates; y picks the above or
        // below placement.
        view.getLocationInWindow(location);//0-x,1-y
        LogUtils.e(bl.getHeight() + "===" + (location[1] > ScreenUtils.getScreenHeight(mContext) / 2));
        if (location[1] > ScreenUtils.getScreenHeight(mContext) / 2) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - ScreenUtils.dip2px(100),
                    location[1] - ScreenUtils.dip2px((isAuthorDeleted ? 55 : 30)));
        } else {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - ScreenUtils.dip2px(100),
                    location[1]);
        }
    }


    private void addLike(final SnsTracelogModel item, final ImageView zanIcon, final TextView zanNum) {
        // On success, posts a LikeNotificationBean with 1 and the post id instead of updating the
        // row; on failure, shows the server's error message.
        new SnsTracelogModel().like_add(item.trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new LikeNotificationBean(1, item.trace_id, "like_add"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void delLike(final SnsTracelogModel item, final ImageView zanIcon, final TextView zanNum) {
        // Mirrors addLike, posting 0 and "like_del" on success.
        new SnsTracelogModel().like_del(item.trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new LikeNotificationBean(0, item.trace_id, "like_del"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void delete(final int traceId, final int pos) {
        // Unlike the other actions, this removes the row itself on success and shows the result as
        // a toast, so the success result must be a String for the cast to work.
        new MemberModel().tracelog_del(traceId + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ToastUtil.showShortToast((String) result);
                mData.remove(pos);
                notifyItemRemoved(pos);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void shareVideo(final SnsTracelogModel snsTracelogModel) {
        String imageUrl = "";
        // The share card uses the author's avatar when trace_type is 2 or the post has no images,
        // and the first image otherwise.
        if (snsTracelogModel.trace_type == 2 || snsTracelogModel.trace_img_list == null || snsTracelogModel.trace_img_list.size() == 0) {
            imageUrl = snsTracelogModel.trace_memberavatar;
        } else {
            imageUrl = snsTracelogModel.trace_img_list.get(0).img_url;
        }
        // Shares share_url with the post text as title and a "come from user" line built from the
        // author's name as description.
        UmengShareUtils.shareUrl(activity, snsTracelogModel.trace_content, activity.getString(R.string.come_from_user,
                snsTracelogModel.trace_membername), snsTracelogModel.share_url, imageUrl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a completed share is reported to the server through traceShare; starting
                // and cancelling do nothing.
                ToastUtil.showShortToast(activity.getString(R.string.share_success));
                traceShare(snsTracelogModel.trace_id);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showShortToast(activity.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    private void addWatch(final SnsTracelogModel snsTracelogModel) {
        // On success, posts a WatchNotificationBean with 1 and the author's member id rather than
        // changing the button here.
        new MemberSnsfriend().addfollow(snsTracelogModel.trace_memberid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new WatchNotificationBean(1, snsTracelogModel.trace_memberid, "addfollow"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void delFollow(final SnsTracelogModel snsTracelogModel) {
        // Mirrors addWatch, posting 0 and "delfollow" on success.
        new MemberSnsfriend().delfollow(snsTracelogModel.trace_memberid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new WatchNotificationBean(0, snsTracelogModel.trace_memberid, "delfollow"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());

            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void traceShare(final int trace_id) {
        // Reports the share for the post and, on success, posts a ShareNotificationBean so the
        // share count can be raised through shareChanges.
        new MemberPoints().trace_share(trace_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new ShareNotificationBean(1, trace_id, ""));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Refreshes every row because any number of visible posts may be by that member, and all of
     * them pick up the new follow state.
     */
    public void followChanges(int followMemberId, boolean isAddFollow) {
        this.followMemberId = followMemberId;
        this.isAddFollow = isAddFollow;
        notifyDataSetChanged();
    }

    /**
     * Only one pending like is kept; a second call before the matching row is bound replaces the
     * first.
     */
    public void likeChanges(int traceIdLike, boolean isAddLike) {
        this.traceIdLike = traceIdLike;
        this.isAddLike = isAddLike;
        notifyDataSetChanged();
    }

    /**
     * Like likeChanges, only one pending share is kept, and the first bind of the matching row
     * applies it.
     */
    public void shareChanges(int traceShareId) {
        this.traceShareId = traceShareId;
        notifyDataSetChanged();
    }

    /**
     * Repeated calls for the same post before the next bind add up. Each add is +1 and each delete is -1.
     */
    public void commentChanges(int traceIdComment, boolean isAddComment) {
        // A change for a different post discards the pending count for the previous post, even if
        // that post has not been rebound yet.
        if (this.traceIdComment != traceIdComment) {
            updateCommentNum = 0;
        }
        this.traceIdComment = traceIdComment;
        this.isAddComment = isAddComment;
        if (isAddComment == true) {
            updateCommentNum++;
        } else {
            updateCommentNum--;
        }
        notifyDataSetChanged();
    }
}
