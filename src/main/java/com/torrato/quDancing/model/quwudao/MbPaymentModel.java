/*
 * Data holder for one payment method: its id, code, name, config string and state.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class MbPaymentModel extends BaseModel {

    public int payment_id = 0;
    public String payment_code = "";
    public String payment_name = "";
    public String payment_config = "";
    public int payment_state = 0;

}
