/*
 * Data holder for a feedback entry: its type, ftime, and the member's id and name.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class MbFeedbackModel extends BaseModel {

	public String type = "";
	public int ftime = 0;
	public int member_id = 0;
	public String member_name = "";

}
