package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class AdvModel extends BaseModel {

	public int adv_id = 0;//广告id
	public int ap_id = 0;//广告组id
	public String adv_title = "";//信息标题
	public String adv_content = "";//描述信息文字
	public int adv_start_date = 0;//有效期开始
	public int adv_end_date = 0;//有效期结束
	public String adv_image;//信息 图片
	public int slide_sort = 0;//排序
	public int member_id = 0;//用户id
	public String member_name = "";//用户name
	public int click_num = 0;//点击数
	public int is_allow = 0;//处理状态
	public String buy_style = "";//交易模式
	public int goldpay = 0;//金额
	public String adv_url = "";//跳转路径
	public int adv_type = 0;//跳转模式
	/**
	 * Defaults to -1 where the other ints use 0, so a value the JSON omits stays distinguishable
	 * from zero.
	 */
	public int trace_id = -1;
}
