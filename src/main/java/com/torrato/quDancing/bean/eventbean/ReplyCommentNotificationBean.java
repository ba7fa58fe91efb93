/*
 * Serializable holder for one reply: an int mId, trace and comment ids, the reply content, a
 * message string and a list of SnsCommentModel entries. The constructor sets all six fields at
 * once, and each has a getter and setter. Serializing an instance also walks the list, so the list
 * and its elements have to be serializable for that to succeed.
 */
package com.torrato.quDancing.bean.eventbean;

import com.torrato.quDancing.model.quwudao.SnsCommentModel;

import java.io.Serializable;
import java.util.List;

public class ReplyCommentNotificationBean implements Serializable {


    private int mId;
    private int traceId;
    private int commentId;
    private String content;
    private String msg;
    private List<SnsCommentModel> snsCommentModels;

    /**
     * Six arguments, with mId, traceId and commentId all int, so swapping two ids compiles without
     * error; no argument is checked.
     */
    public ReplyCommentNotificationBean(int mId, int traceId, int commentId, String content, String msg, List<SnsCommentModel> snsCommentModels) {
        this.msg = msg;
        this.mId = mId;
        this.content = content;
        this.commentId = commentId;
        this.traceId = traceId;
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getSnsCommentModels.
        this.snsCommentModels = snsCommentModels;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object's contents.
     */
    public List<SnsCommentModel> getSnsCommentModels() {
        return snsCommentModels;
    }

    public void setSnsCommentModels(List<SnsCommentModel> snsCommentModels) {
        this.snsCommentModels = snsCommentModels;
    }
}
