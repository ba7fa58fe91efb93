/*
 * Plain points-entry record of nine public string fields, amount, time, member and admin details
 * included, with no logic.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class PointsRecord extends BaseModel {
	public String pl_id;
	public String pl_memberid;
	public String pl_membername;
	public String pl_points;
	public String pl_addtime;
	public String pl_desc;
	public String pl_adminid;
	public String pl_adminname;
	public String pl_stage;
}
