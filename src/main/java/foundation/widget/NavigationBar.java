/*
 * Builds a white title bar, 48 dp high, entirely in code. It has a back image on the left, a
 * single-line title in the centre, and on the right either an image or a text, which share the
 * same spot. The bar and its side parts start GONE, and each setter shows its part and the bar
 * itself, so a screen that never calls a setter shows no bar. setRightImage and setRightTitle each
 * hide the other's part, so only the one called last stays visible.
 */
package foundation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.R;

/**
 * The title bar of BaseActivity and BaseFragment: back image on the left, title in the middle, and
 * on the right an image (mIvRight) and a text (mTxtRelease). Every part starts hidden.
 */
public class NavigationBar extends RelativeLayout {

    public ImageView mIvBack;
    public TextView mTxtTitle;
    public ImageView mIvRight;
    public TextView mTxtRelease;

    public NavigationBar(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // One 48 dp size serves as the bar's height and as the width and height of both square
        // image buttons.
        int height = dp(48);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        // AppCompat's image view also inflates the vector icon before API 21.
        mIvBack = new AppCompatImageView(context);
        mIvBack.setImageResource(R.drawable.foundation_nav_back);
        mIvBack.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mIvBack, backParams);

        mTxtTitle = new TextView(context);
        mTxtTitle.setTextColor(Color.BLACK);
        mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTxtTitle.setSingleLine(true);
        mTxtTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar whichever side parts are shown, so it stays in the
        // same place.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTxtTitle, titleParams);

        mIvRight = new ImageView(context);
        mIvRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams rightParams = new LayoutParams(height, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mIvRight, rightParams);

        mTxtRelease = new TextView(context);
        mTxtRelease.setTextColor(Color.BLACK);
        mTxtRelease.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTxtRelease.setGravity(Gravity.CENTER);
        mTxtRelease.setPadding(dp(12), 0, dp(12), 0);
        // MATCH_PARENT height makes the whole height of the bar tappable for the right text.
        LayoutParams releaseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        releaseParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mTxtRelease, releaseParams);

        // The title view itself is never hidden; the bar's own GONE keeps it out of sight until a
        // setter runs.
        mIvBack.setVisibility(GONE);
        mIvRight.setVisibility(GONE);
        mTxtRelease.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        mTxtTitle.setText(title);
        setVisibility(VISIBLE);
    }

    /** Shows the back image; a tap runs the given action. */
    public void showBack(View.OnClickListener listener) {
        mIvBack.setVisibility(VISIBLE);
        mIvBack.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    public void setRightImage(int resId, View.OnClickListener listener) {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(VISIBLE);
        mIvRight.setOnClickListener(listener);
        mTxtRelease.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void setRightTitle(CharSequence text, View.OnClickListener listener) {
        mTxtRelease.setText(text);
        mTxtRelease.setVisibility(VISIBLE);
        mTxtRelease.setOnClickListener(listener);
        mIvRight.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    private int dp(float value) {
        // applyDimension returns a float, and the cast drops the fraction, so 10 dp at density
        // 2.75 gives 27, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
