/*
 * Plain data holder for one predeposit recharge record with no calls of its own. Its fields start
 * at zero or the empty string instead of null.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class PdRechargeModel extends BaseModel
{
	public int pdr_id = 0;
	public int pdr_sn = 0;
	public int pdr_member_id = 0;
	public String pdr_member_name = "";
	public Double pdr_amount = 0D;
	public String pdr_payment_code = "";
	public String pdr_payment_name = "";
	public String pdr_trade_sn = "";
	public int pdr_add_time = 0;
	public int pdr_payment_state = 0;
	public int pdr_payment_time = 0;
	public String pdr_admin = "";
}
