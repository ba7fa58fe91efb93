/*
 * Data holder for one favourite record: the member, favourite id, type and time.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class FavoritesModel extends BaseModel {

	public int member_id = 0;
	public int fav_id = 0;
	public String fav_type = "";
	public int fav_time = 0;
	
}
