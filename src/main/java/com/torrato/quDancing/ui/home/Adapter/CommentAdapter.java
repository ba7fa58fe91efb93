/*
 * Shows comments, each with avatar, name, time, a delete or report action and up to two inline
 * replies with a reply count. Click events go out through the two listener interfaces, carrying
 * the bound position. After the user posts a reply, notifyCommentItem marks one row. The next bind
 * of that row appends the new reply to the model in place and raises its count, so the change
 * survives later rebinds.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;

import foundation.util.ScreenUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {
    private Context context;
    /**
     * Holds the reply from the last notifyCommentItem call. It is applied only while uploadPos
     * matches the row being bound.
     */
    private SnsCommentModel newComment;
    private ArrayList<SnsCommentModel> mDatas;

    private CommentOptionListener commentOptionListener;
    private OnItemClickListener mOnItemClickListener = null;
    private int analyseId = 1;
    /**
     * -1 means no row is waiting for a new reply.
     */
    private int uploadPos = -1;
    private boolean isOwn;

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * When datas is null, mDatas stays null and getItemCount reports zero, so no row is bound.
     */
    public CommentAdapter(Context context, ArrayList<SnsCommentModel> datas, CommentOptionListener commentOptionListener) {
        this.context = context;
        if (datas != null) {
            this.mDatas = datas;
        }
        this.commentOptionListener = commentOptionListener;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_videodetail, parent, false);
        CommentHolder commentHolder = new CommentHolder(itemView);

        return commentHolder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, final int position) {


        final SnsCommentModel model = mDatas.get(position);
        if (model.to_member_id != 0) {
            // For a reply to another member, the text is the reply prefix, then the nick, then a
            // full-width colon, then the content. The span starts right after the prefix and
            // covers the nick plus the colon. With a prefix of length p and nick "Ann", it covers
            // p to p+4.
            int pos1 = context.getString(R.string.reply).length();
            String str = context.getString(R.string.reply) + model.to_member_nick + "：" + model.comment_content;
            //改变内容部分文字的颜色，参数2、3为要改变的起止位置
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name)), pos1, pos1 + model.to_member_nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentTv.setText(ss);
        } else {
            holder.contentTv.setText(model.comment_content);
        }
        holder.nameTv.setText(model.comment_membername);
        Glide.with(context)
                .load(model.comment_memberavatar)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade().into(holder.avaterImg);

        holder.avaterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalPageActivity.into(context, model.comment_memberid + "");
            }
        });

        holder.nameTv.setText(model.comment_membername);
        // The tag records which action the button shows, and the click handler reads it back. It
        // is reset on every bind because holders are reused.
        if (model.comment_is_own == 1) {//是自己发布的
            holder.isown_video.setText(context.getString(R.string.delete));
            holder.isown_video.setTag(true);
        } else {
            holder.isown_video.setText(context.getString(R.string.report));
            holder.isown_video.setTag(false);
        }
        holder.timeTv.setText(DateTransUtils.intToDate(model.comment_addtime));

        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (position == mDatas.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        //评论项点击事件兼上传评论后刷新单项数据
        //给删除按钮绑定,参数是评论id和在列表中的position
        holder.isown_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast back to boolean: true means delete, false means report.
                commentOptionListener.onClick((boolean) v.getTag(), model.comment_id, position);
            }
        });

        //uploadPos对应评论pos
        if (uploadPos == position && newComment != null) {
            // The reply is added to the model itself, not only to the view, so it is still there
            // when the row is bound again.
            if (model.reply == null) {
                model.reply = new ArrayList<SnsCommentModel>();
            }
            // At most two replies are ever shown. Past two, the reply is not stored here and only
            // the count grows.
            if (model.reply.size() < 2) {
                model.reply.add(newComment);
            }

            // uploadPos is reset in the same bind that applies the reply, so another rebind of
            // this row does not add it a second time.
            uploadPos = -1;
            model.comment_count += 1;
        }


        if (model.reply == null || model.reply.size() == 0) {//回复
            holder.relativeLayout.setVisibility(View.GONE);
        } else {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            // The tag caches the hash of the reply list that was last drawn. The TextViews are
            // rebuilt only when it changes. Adding a reply changes the list's hash, which forces a
            // rebuild.
            if (holder.linearLayout.getTag() == null || (int) holder.linearLayout.getTag() != model.reply.hashCode()) {
                holder.linearLayout.removeAllViews();
                // i <= 1 caps the inline replies at the first two, whatever the list size.
                for (int i = 0; i < model.reply.size() && i <= 1; i++) {
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, ScreenUtils.dip2px(5));
                    textView.setLayoutParams(params);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    setValue(textView, model.reply.get(i), model.comment_memberid);
                    holder.linearLayout.addView(textView);
                }
                // The tag is set after the views are built, so the next bind with an equal list
                // skips the rebuild.
                holder.linearLayout.setTag(model.reply.hashCode());
            }
            //设置回复条数
            if (model.comment_count > 0) {
                holder.tvReplyNum.setVisibility(View.VISIBLE);
                holder.tvReplyNum.setText(context.getString(R.string.number_reply, model.comment_count));
            } else {
                holder.tvReplyNum.setVisibility(View.GONE);
            }
        }
        //当列表接收点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        //点击更多评论进行回复
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 and an empty name mean the tap was on the reply area as a whole, not on a
                // particular reply.
                commentOptionListener.onReplyClick(position, -1, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // This null check is what keeps onBindViewHolder from reading a null mDatas.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        TextView contentTv;
        ImageView avaterImg;
        TextView nameTv;
        TextView timeTv;
        TextView tvReplyNum;
        RecyclerView replyRecyclerView;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;
        TextView isown_video;
        View dividerView;

        public CommentHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv_video);
            avaterImg = (ImageView) itemView.findViewById(R.id.avater_tv_video);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv_video);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv_video);
            isown_video = (TextView) itemView.findViewById(R.id.state_video);
            replyRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_reply_comment);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            tvReplyNum = (TextView) itemView.findViewById(R.id.tv_num_reply);
            dividerView = itemView.findViewById(R.id.item_divider);

        }
    }

    /**
     * 处理刷新单项数据时的数据对应
     *
     * @param position
     * @param model
     */
    public void notifyCommentItem(int position, SnsCommentModel model) {
        // Only the row is recorded here. The model changes later, when this notifyItemChanged
        // triggers onBindViewHolder for the same position.
        uploadPos = position;
        newComment = model;
        //更新该item数据
        notifyItemChanged(position);
    }


    /**
     * @param textView
     * @param model
     * @param authorid 根据评论id 和 评论人id判定该评论或回复是否是作者的
     */
    public void setValue(TextView textView, SnsCommentModel model, int authorid) {
        // A reply with no target reads "name" + tag + content. The tag is the author marker when
        // the replier's id equals authorid, which is the parent comment's member id here, and ":"
        // otherwise. The name and tag together are coloured.
        if (model.to_member_id == 0) {
            String tag;
            if (model.comment_memberid == authorid) {
                tag = context.getString(R.string.author1);
            } else {
                tag = ":";
            }
            SpannableString ss = new SpannableString(model.comment_membername + tag + model.comment_content);
            // With name "Bo" and tag ":", pos1 is 3, so "Bo:" is coloured.
            int pos1 = model.comment_membername.length() + tag.length();
            //设置name
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name)), 0, pos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);

        } else {
            String tag;
            if (model.comment_memberid == authorid) {
                tag = context.getString(R.string.author2);
            } else {
                tag = "";
            }
            SpannableString ss = new SpannableString(model.comment_membername + tag + context.getString(R.string.reply) + model.to_member_nick + "：" + model.comment_content);
            //改变内容部分文字的颜色，参数2、3为要改变的起止位置
            int pos1 = model.comment_membername.length() + tag.length();
            // pos2 ends after the target nick plus its one-character colon. With name "Bo", an
            // empty tag, a prefix of length p and nick "Cy", pos1 is 2 and pos2 is p+5.
            int pos2 = context.getString(R.string.reply).length() + pos1 + model.to_member_nick.length() + 1;
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name)), 0, pos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span skips the reply prefix, so only the target nick and colon are
            // coloured.
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name)), pos1 + context.getString(R.string.reply).length(), pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 评论列表中的对应操作监听
     */
    public interface CommentOptionListener {
        //都要更新对应委托方法的数据源，且通知列表刷新，效果是删除该条数据，或者后台数据更新，而前台加入一条动态
        void onClick(boolean isown, int commentId, int position);  //删除或者评论列表回复

        /**
         * onReplyClick gets the comment row, the reply row (or -1) and that reply's member name.
         */
        void onReplyClick(int position, int replyPosition, String replyCommentName); //回复项回复人(点击项，回复项position，回复项目名)
    }
}
