package com.torrato.quDancing.bean.eventbean;

/**
 * A change to an item that lists must follow: mId the action (0 delete), typeId the kind (0 news,
 * 1 video), msg the item's trace id.
 */
public class NotificationBean {

    private int mId;
    private int typeId;
    private String msg;

    public NotificationBean(int mId, int typeId, String msg) {
        this.mId = mId;
        this.typeId = typeId;
        this.msg = msg;
    }

    public int getmId() {
        return mId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getMsg() {
        return msg;
    }
}
