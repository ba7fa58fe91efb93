/*
 * Shows a member's album as a three-column grid with swipe-to-refresh and adapter-driven
 * load-more, and opens ImagePagerActivity on a tapped photo. The member id travels in the
 * arguments set by newInstance. It is read in onActivityCreated, after onCreateView has bound the
 * views, so initView, initSwipeView and the first getData can use them. photos backs the adapter,
 * currPage tracks the next page, and listImages caches the URLs passed to the pager. Each gesture
 * resets what it needs and calls getData, whose callback appends or replaces photos and tells the
 * adapter and swipe layout how loading ended.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.adapter.PhotoAdapter;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment {
    /**
     * The four keys name the extras that the item click puts on the ImagePagerActivity intent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String NONE = "none";
    public static final String CANSAVE = "cansave";
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;

    private PhotoAdapter photoAdapter;
    private List<SnsTracelogModel.ImageBean> photos = new ArrayList<>();
    /**
     * The page sent on the next request. It starts at 1 and advances only after a non-null
     * successful result.
     */
    private int currPage = 1;
    /**
     * Lazily built list of every photo's file_name for the pager. It is set to null whenever
     * photos changes or a load starts, so the next tap rebuilds it from the current list.
     */
    ArrayList<String> listImages;
    private String memberId;

    public static PhotoFragment newInstance(String memberId) {

        Bundle args = new Bundle();
        // The framework keeps fragment arguments when the fragment is re-created, so memberId is
        // stored here rather than only in a field.
        args.putString("memberId", memberId);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_photo);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        memberId = getArguments().getString("memberId");
        initView();
        initSwipeView();
        getData(currPage);
    }

    private void getData(final int page) {
        SnsTracelogModel photoModel = new SnsTracelogModel();
        // A null memberId is sent as an empty string. page is final and captured, unlike currPage,
        // so the reply can be matched to its request.
        photoModel.mem_album(memberId == null ? "" : memberId, page, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // A reply for a page other than currPage is stale, as a refresh came in between.
                if (page != currPage) {
                    // For example, while page 2 loads, a swipe sets currPage to 1 and requests
                    // page 1. The late page-2 reply sees 2 != 1 and is dropped; the page-1 reply
                    // stops the spinner.
                    return;
                }
                ArrayList<SnsTracelogModel.ImageBean> imageBeans = (ArrayList<SnsTracelogModel.ImageBean>) o;
                // A null result changes neither photos nor currPage, so the same page is requested
                // next time; only the spinner is stopped below.
                if (imageBeans != null) {
                    if (currPage == 1) {
                        photos.clear();
                        // Undoes the setEnableLoadMore(false) from the swipe listener once the
                        // first page has arrived.
                        photoAdapter.setEnableLoadMore(true);
                    }
                    photos.addAll(imageBeans);
                    listImages = null;
                    photoAdapter.notifyDataSetChanged();
                    // Advances only here, after rows are stored, so a failed or null reply leaves
                    // the next request on the same page.
                    currPage++;
                    // Only an empty page ends load-more; a short non-empty page keeps it on, so
                    // the end is found by one extra request that returns zero rows.
                    if (imageBeans.size() == 0) {
                        photoAdapter.loadMoreEnd();
                    } else {
                        photoAdapter.loadMoreComplete();
                    }
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // A swipe disables load-more, so a failed first page turns it back on; photos
                // keeps its earlier rows.
                if (page == 1) {
                    photoAdapter.setEnableLoadMore(true);
                }
                photoAdapter.loadMoreFail();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listImages = null;
                currPage = 1;
                // Disabled so the adapter cannot fire a load-more against the old list while page
                // 1 is reloading.
                photoAdapter.setEnableLoadMore(false);
                getData(currPage);
            }
        });
    }

    private void initView() {
        // Three spans per row give the three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvPhoto.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(photos);
        rvPhoto.addItemDecoration(new GridSpacingItemDecoration(mActivity, 3, 5, false));
        rvPhoto.setAdapter(photoAdapter);
        photoAdapter.setEmptyView(initEmptyView());

        /** 添加上拉刷新 */
        photoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is not advanced here because getData's success callback does that, so
                // this requests the page after the last stored one.
                listImages = null;
                getData(currPage);
            }
        }, rvPhoto);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Built once per loaded list in the same order as photos, so position indexes into
                // it directly.
                if (listImages == null) {
                    listImages = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        listImages.add(photos.get(i).file_name);
                    }
                }
                Intent intent = new Intent(mActivity, ImagePagerActivity.class);
                intent.putExtra(EXTRA_IMAGE_INDEX, position);
                intent.putExtra(EXTRA_IMAGE_URLS, listImages);
                intent.putExtra(CANSAVE, 0);
                intent.putExtra(NONE, false);
                mActivity.startActivity(intent);

            }
        });
    }

    private View initEmptyView() {
        // Placeholder that the adapter's setEmptyView shows while the album has no photos.
        View view = inflateContentView(R.layout.empty_layout);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.album_no_content));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvPhoto and swipeRefreshLayout, which is why the callbacks check
        // swipeRefreshLayout before stopping the spinner.
        unbinder.unbind();
    }
}
