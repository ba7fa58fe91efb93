/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize.media;

/** A web page to share: its link, title, description and thumbnail. */
public class UMWeb {
    private final String mUrl;
    private final String mTitle;
    private final String mDescription;
    private final UMImage mThumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        mUrl = url;
        mTitle = title;
        mDescription = description;
        mThumb = thumb;
    }

    public String getTitle() {
        return mTitle;
    }
}
