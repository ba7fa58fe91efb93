/*
 * Plain data holder for one saved card: its name, number, holder name, and the owning member's id
 * and name.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class CardModel extends BaseModel {

	public int card_id = 0;
	public String card_name = "";
	public String card_num = "";
	public String card_username = "";
	public int card_memberid = 0;
	public String card_membername = "";

}
