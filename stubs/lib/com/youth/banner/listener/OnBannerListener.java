/* Stand-in for the youth Banner's OnBannerListener (com.youth.banner, not served here): told which page was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
