/*
 * Wraps one AddressModel, stored by reference in a public field when the constructor runs.
 */
package com.torrato.quDancing.bean.eventbean;

import com.torrato.quDancing.model.quwudao.AddressModel;

public class AddressSelectEventBean {
    public AddressModel mAddressModel;

    public AddressSelectEventBean(AddressModel addressModel) {
        super();
        mAddressModel = addressModel;
    }
}
