package com.torrato.quDancing.ui.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrato.quDancing.R;

import java.util.ArrayList;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;

/**
 * Full-screen pictures, swiped one by one, starting at "image_index" of the "image_urls" list
 * (or the single "image" URL). Opened with startActivityForResult it previews the local pictures
 * of a post being written: the bar's delete removes the current one, and leaving returns RESULT_OK
 * with the remaining URLs as "url_list".
 */
public class ImagePagerActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE = "image";
    /**
     * Private, so edit mode can be reached only through startActivityForResult.
     */
    private static final String EXTRA_EDIT = "edit";
    /**
     * The request code the posting screens read the result under (their REQUEST_VIEW_PAGEER).
     */
    public static final int REQUEST_VIEW_PAGER = 99;

    private ViewPager pager;
    private TextView indicator;
    private ArrayList<String> urls = new ArrayList<>();
    private boolean edit;

    /**
     * position indexes a one-element list, so any value other than 0 is clamped to 0 when the
     * pager opens.
     */
    public static void startActivity(Context context, String url, int position) {
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, ArrayList<TrackFile> files, int position) {
        ArrayList<String> list = new ArrayList<>();
        for (TrackFile file : files) {
            list.add(file.getFilePathAndPrefix());
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, list);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_EDIT, true);
        activity.startActivityForResult(intent, REQUEST_VIEW_PAGER);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_image_pager);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        edit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        // image_urls takes priority over image; with neither extra, urls stays empty and the pager
        // shows no page.
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        if (list != null) {
            urls.addAll(list);
        } else if (getIntent().getStringExtra(EXTRA_IMAGE) != null) {
            urls.add(getIntent().getStringExtra(EXTRA_IMAGE));
        }
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        if (edit) {
            registerBack();
            setRightTitle(R.string.delete);
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // Clamps the start index into range: index 7 with 3 URLs opens on 2, and a negative index
        // opens on 0.
        pager.setCurrentItem(Math.max(0, Math.min(index, urls.size() - 1)));
        showPosition();
    }

    /**
     * "2/5": in the bar while editing, else under the picture.
     */
    private void showPosition() {
        // Adds 1 because ViewPager items count from 0.
        String text = (pager.getCurrentItem() + 1) + "/" + urls.size();
        if (edit) {
            setTitle(text);
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setText(text);
            // With a single picture the counter is hidden.
            indicator.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Deletes the picture on screen; with none left the preview closes.
     */
    @Override
    protected void goNext() {
        if (urls.isEmpty()) return;
        // Removes by the current index. After notifyDataSetChanged the pager stays at that index,
        // so the next picture takes its place; deleting the last page lands on the new last one.
        urls.remove(pager.getCurrentItem());
        if (urls.isEmpty()) {
            goBack();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showPosition();
    }

    @Override
    protected void goBack() {
        if (edit) {
            setResult(RESULT_OK, new Intent().putExtra("url_list", urls));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through goBack, so edit mode returns its result on that path
        // too.
        goBack();
    }

    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, since instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtil.getInstance().loadImage(ImagePagerActivity.this, imageView, urls.get(position), false);
            if (!edit) {
                // Viewing only: a tap closes the pictures.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Rebuilds every page after a deletion, so the remaining pictures shift into place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
