package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

/**
 * A message of the member: a comment on one of their items, or a notice. is_read and is_self are
 * 0 or 1; trace_type is 1 for news and 2 for a video.
 */
public class MessageModel extends BaseModel {
    public int message_id;
    public String message_body;
    public String message_time;
    public int is_read;
    public int is_self;
    public String from_member_name;
    public String from_member_avatar;
    public int to_comment_id;
    public String to_comment_content;
    public String to_comment_membername;
    public String to_comment_memberavatar;
    public int trace_id;
    public int trace_type;
    public int trace_state;
    public String trace_title;
    public String trace_img;
}
