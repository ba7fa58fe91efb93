package com.torrato.quDancing;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * WBShareActivity.java
 *
 * @Description 新浪分享
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
