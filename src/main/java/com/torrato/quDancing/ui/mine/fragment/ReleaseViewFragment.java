/*
 * Shows the current member's released videos in a paged, pull-to-refresh list with an optional
 * multi-select mode. onCreateView binds the views, sets up the adapter and the refresh listener,
 * and requests page 1 through getVideoCollectData. Load-more and refresh call the same method with
 * the currPage field. Each accepted reply advances currPage; page 1 replaces the list and later
 * pages append to it. Selected items collect in checkListVideo, which the adapter shares and a
 * public getter exposes.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.mine.adapter.VideoCollectAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class ReleaseViewFragment extends BaseFragment {
  @BindView(R.id.release_view_list)
  RecyclerView viewList;
  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;
  private ArrayList<SnsTracelogModel> snsTracelogModels = new ArrayList<>();
  /**
   * Items selected in edit mode; the adapter is built over this same list.
   */
  private ArrayList<SnsTracelogModel> checkListVideo = new ArrayList<>();
  private VideoCollectAdapter viewAdapter;
  /**
   * When true, an item click toggles its check icon and its place in checkListVideo instead of
   * opening the video.
   */
  public boolean isEditing = false;
  Unbinder unbinder;
  /**
   * Next page to request; starts at 1 and a refresh resets it to 1.
   */
  private int currPage = 1;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected View onCreateContentView() {
    return this.inflateContentView(R.layout.fragment_release_view);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, contentView);
    this.initViewRecyView();
    this.initSwipeLayout();
    // currPage is 1 here, so the first reply replaces the list.
    this.getVideoCollectData(currPage);
    return contentView;
  }

  private void initViewRecyView() {

    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
    viewList.setLayoutManager(layoutManager);
    viewAdapter = new VideoCollectAdapter(R.layout.video_collect_item, snsTracelogModels, checkListVideo);
    viewList.setAdapter(viewAdapter);
    viewAdapter.setEmptyView(this.initEmptyView());

    viewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isEditing) {
          // contains and remove depend on SnsTracelogModel equality.
          SnsTracelogModel snsTracelogModel = (SnsTracelogModel) adapter.getData().get(position);
          if (!checkListVideo.contains(snsTracelogModel)) {
            ((ImageView)view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
            checkListVideo.add(snsTracelogModel);
          } else {
            ((ImageView)view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
            checkListVideo.remove(snsTracelogModel);
          }
        } else {
          Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
          // The details screen receives the item by its trace_id.
          intent.putExtra("trace_id", snsTracelogModels.get(position).trace_id);
          startActivity(intent);
        }
      }
    });

    viewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Asks for the page currPage now holds.
        ReleaseViewFragment.this.getVideoCollectData(currPage);
      }
    }, viewList);
  }

  private void initSwipeLayout() {
    swipeLayout.setColorSchemeResources(R.color.primary_color);
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Reset to 1 so that the next accepted reply clears and replaces the list; load-more stays
        // on during the refresh.
        currPage = 1;
        viewAdapter.setEnableLoadMore(true);
        ReleaseViewFragment.this.getVideoCollectData(currPage);
      }
    });
  }

  /**
   * The final parameter is the page asked for and hides the field, which is read as
   * ReleaseViewFragment.this.currPage. Comparing the two drops stale replies: a page 2 reply that
   * arrives after a refresh reset currPage to 1 is ignored.
   */
  void getVideoCollectData(final int currPage) {
    new MemberModel().my_release(DatasStore.getCurMember().key, 2, currPage, new BaseModel.BaseModelIB() {
      @Override
      public void StartOp() {

      }

      @Override
      public void successful(Object response) {
        // A response for a page other than the one now expected is outdated and is dropped.
        if (currPage != ReleaseViewFragment.this.currPage) return;
        ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) response;
        // A null list ends load-more without advancing the page. A non-null list advances currPage
        // by 1, so an 8-item page 1 leaves currPage at 2.
        if (list != null) {
          if (ReleaseViewFragment.this.currPage == 1) {
            snsTracelogModels.clear();
            viewAdapter.setEnableLoadMore(true);
          }
          ReleaseViewFragment.this.currPage = ReleaseViewFragment.this.currPage + 1;
          snsTracelogModels.addAll(list);
          viewAdapter.notifyDataSetChanged();
          // An empty page shows the end footer, so no further pages are requested.
          if (list.size() == 0){
            viewAdapter.loadMoreEnd();
          }else viewAdapter.loadMoreComplete();
        } else viewAdapter.loadMoreEnd();
        // swipeLayout is null once onDestroyView has unbound.
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
      }

      @Override
      public void failed(ResultsModel response) {
        // The toast, the load-more footer and the refresh indicator are handled on failure.
        ToastUtil.showToast(response.getErrorMsg());
        // currPage stays put, so a retry asks for the same page.
        viewAdapter.loadMoreFail();
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
      }
    });
  }


  private View initEmptyView() {
    View inflate = this.inflateContentView(R.layout.empty_layout);
    ImageView iv = inflate.findViewById(R.id.empty_iv);
    iv.setImageResource(R.mipmap.search_empty);
    ((TextView) inflate.findViewById(R.id.empty_tv)).setText(getString(R.string.no_release_record));
    return inflate;
  }

  /**
   * The getters return the live lists and adapter, not copies.
   */
  public ArrayList<SnsTracelogModel> getVieos() {
    return this.snsTracelogModels;
  }

  public ArrayList<SnsTracelogModel> getCheckVieos() {
    return this.checkListVideo;
  }

  public VideoCollectAdapter getAdapter() {
    return this.viewAdapter;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound views; after this the callbacks find swipeLayout null.
    unbinder.unbind();
  }

  @Override
  public void onPause() {

    super.onPause();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
