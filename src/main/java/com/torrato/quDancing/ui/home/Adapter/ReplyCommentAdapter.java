/*
 * Renders each reply under a comment as one line of text with the names tinted in the user_name
 * color. A to_member_id of 0 gives "name:content", and any other value gives "name 回复
 * target：content". When comment_memberid equals the memberId given to the constructor, the name
 * carries the "(作者)" tag. Span ranges are computed from string lengths, so they depend on the
 * exact literals used to build the text.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;

import java.util.List;

public class ReplyCommentAdapter extends BaseQuickAdapter<SnsCommentModel, BaseViewHolder> {
    /**
     * The -1 default is always replaced by the constructor argument; it is compared with each
     * reply's comment_memberid.
     */
    private int memberId=-1;

    public ReplyCommentAdapter(int memberId, List<SnsCommentModel> data) {
        super(R.layout.reply_comment_item, data);
        this.memberId=memberId;


    }

    @Override
    protected void convert(BaseViewHolder helper, SnsCommentModel item) {
        if (item.to_member_id==0){
            SpannableString spannableString;
            String tag;
            String text;
            if (item.comment_memberid==memberId){
                tag="(作者):";
            }else {
                tag=":";
            }
            text=item.comment_membername+tag+item.comment_content;
            spannableString = new SpannableString(text);
            // The span covers the name plus the tag. For example, name "Ann" with tag ":" gives
            // length 4, so "Ann:" is colored and the content keeps the default color.
            int length=item.comment_membername.length()+tag.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.user_name)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content,spannableString);
        }else {
            // 格式：评论者(作者) 回复 被回复者：内容
            SpannableString spannableString;
            String tag;
            String text;
            if (item.comment_memberid==memberId){
                tag="(作者)";
            }else {
                tag="";
            }
            text=item.comment_membername+tag+" 回复 "+item.to_member_nick+"："+item.comment_content;
            spannableString = new SpannableString(text);
            int startSpan=item.comment_membername.length()+tag.length();
            // The 4 is the length of " 回复 " (space, two characters, space), and the final 1 covers
            // the full-width colon. Example: "Ann" with an empty tag gives startSpan 3; target
            // "Bo" gives endSpan 3+4+2+1=10, so the second span covers indexes 7 to 9, "Bo：".
            int endSpan=startSpan+4+item.to_member_nick.length()+1;
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.user_name)), 0, startSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.user_name)), startSpan+4, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content,spannableString);
        }
    }
}
