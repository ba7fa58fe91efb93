/* Stand-in for the youth Banner's BannerConfig (com.youth.banner, not served here): style and indicator place. */
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: a dot per page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity: dots centred under the pages. */
    public static final int CENTER = 6;
}
