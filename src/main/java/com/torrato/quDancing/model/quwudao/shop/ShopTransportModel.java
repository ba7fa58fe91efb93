/*
 * Carries shipment details as three strings, all null until set; unlike its sibling models it
 * extends no base class.
 */
package com.torrato.quDancing.model.quwudao.shop;

public class ShopTransportModel {

    /**
     * invoice_no :
     * signed :
     * consignee :
     */

    public String invoice_no;
    public String signed;
    public String consignee;
}
