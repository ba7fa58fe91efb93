/*
 * Flat store record of public fields with no methods, covering identity, owner, location, state,
 * display assets, contact details, credit scores, decoration settings and a run of int settings.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class StoreModel extends BaseModel {

    /**
     * Every field has an initializer, ints 0, strings empty and the Double fields 0.0, so a new
     * instance carries no nulls until something assigns them.
     */
    public int store_id          = 0;
    public String store_name     = "";
    public int grade_id          = 0;
    public int member_id         = 0;
    public String member_name    = "";
    public String seller_name    = "";
    public int sc_id             = 0;
    public String store_company_name = "";
    public int province_id       = 0;
    public String area_info      = "";
    public String store_address  = "";
    public String store_zip      = "";
    public int store_state       = 0;
    public String store_close_info = "";
    public int store_sort        = 0;
    public String store_time     = "";
    public String store_end_time = "";
    public String store_label    = "";
    public String store_banner   = "";
    public String store_avatar   = "";
    public String store_keywords ="";
    public String store_description = "";
    public String store_qq       = "";
    public String store_ww       = "";
    public String store_phone    = "";
    public String store_zy       = "";
    public String store_domain   = "";
    public int store_domain_times = 0;
    public int store_recommend   = 0;
    public String store_theme    = "";
    /**
     * store_credit is a plain int while the three detailed credit scores below are boxed Double
     * values.
     */
    public int store_credit      = 0;
    /**
     * Boxed Double rather than double, so these fields can hold null; the 0.0 initializer only
     * sets the start value, and unboxing a null one throws.
     */
    public  Double store_desccredit = 0.0;
    public  Double store_servicecredit = 0.0;
    public  Double store_deliverycredit= 0.0;
	public int store_collect      =  0 ;
	public  String store_slide = "";
	public  String store_slide_url = "";
	public  String store_stamp = "";
	public  String store_printdesc = "";
	public  int store_sales = 0 ;
	public  String store_presales = "";
	public  String store_aftersales = "";
	public  String store_workingtime = "";
	/**
	 * store_free_price is also a boxed Double, so the same null rule applies.
	 */
	public  Double store_free_price = 0.0;
	public  int store_decoration_switch = 0;
	public  int store_decoration_only = 0;
	public  int store_decoration_image_count = 0;
	public  String live_store_name = "";
	public  String live_store_address = "";
	public  String live_store_tel = "";
	public  String live_store_bus = "";
	public  int is_own_shop = 0;
	public  int bind_all_gc = 0;
	public  String store_vrcode_prefix = "";
	/**
	 * The trailing fields from store_baozh to store_huodaofk are ints starting at 0, except
	 * store_baozhrmb, the single string among them.
	 */
	public int store_baozh = 0;
	public int store_baozhopen = 0;
	public String store_baozhrmb = "";
	public int store_qtian = 0;
	public int store_zhping = 0;
	public int store_erxiaoshi = 0;
	public int store_tuihuo = 0;
	public int store_shiyong = 0;
	public int store_shiti = 0;
	public int store_xiaoxie = 0;
	public int store_huodaofk = 0;

}
