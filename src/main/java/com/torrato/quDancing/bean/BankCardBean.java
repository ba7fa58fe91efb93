package com.torrato.quDancing.bean;

import java.util.List;

/**
 * Response body of a bank card check. The fields are public and set directly, so any of them may
 * be null if the body leaves them out.
 */
public class BankCardBean {

	/**
	 * bank : 中国银行
	 * validated : true
	 * stat : 00
	 * cardType : 借记卡
	 * key : KEY_PLACEHOLDER
	 * messages : [{"name":"verifyCode","errorCodes":"TC"},{"name":"accNo","errorCodes":"E2"}]
	 */

	public String bank;
	public boolean validated;
	public String stat;
	public String cardType;
	public String key;
	public List<BankMessage> messages;
    /**
     * Non-static inner class, so each BankMessage needs an enclosing BankCardBean instance and
     * cannot be created on its own.
     */
    public class BankMessage{
		/**
		 * name : verifyCode
		 * errorCodes : TC
		 */
		public String name;
		public String errorCodes;
	}

}
