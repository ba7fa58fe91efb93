/* Stand-in for the RecyclerView banner's BannerLayout (com.example.library.banner, not served here): the given
   RecyclerView.Adapter's items as full-width pages in a horizontal support RecyclerView that snaps page by
   page and, when auto-playing, moves to the next page every few seconds (back to the first after the last). */
package com.example.library.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerLayout extends FrameLayout {

    /** Told the position of the tapped page (the adapter calls it). */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final int INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private boolean autoPlaying;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (current == RecyclerView.NO_POSITION) current = layoutManager.findFirstVisibleItemPosition();
                int next = current + 1 >= count ? 0 : current + 1;
                if (next == 0) recyclerView.scrollToPosition(0);
                else recyclerView.smoothScrollToPosition(next);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        setAutoPlaying(autoPlaying);
    }

    public void setAutoPlaying(boolean playing) {
        autoPlaying = playing;
        removeCallbacks(turn);
        if (playing) postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlaying(autoPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
