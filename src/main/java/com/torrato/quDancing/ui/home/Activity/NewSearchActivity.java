/*
 * Search screen that shows hot keywords and search history until a query runs, then switches to a
 * three-page result pager for music, video and information. A query comes from the launch intent,
 * a hot-keyword or history tap, the keyboard's search action or the search icon. Typed queries go
 * through goSearch, which rejects empty text, stores the keyword in history and reloads the list;
 * taps and the intent call doSearch directly. doSearch stores the keyword in Constant.search_key,
 * sets a new SearchAdapter and shows the results panel. The radio group and pager mirror each
 * other through the shared postion index, which also picks the page shown after each search.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Adapter.HotHistoryAdapter;
import com.torrato.quDancing.ui.home.Adapter.HotSearchAdapter;
import com.torrato.quDancing.ui.home.Adapter.SearchAdapter;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//搜索页
public class NewSearchActivity extends BaseActivity {

    @BindView(R.id.content)
    EditText content;
    Unbinder unbinder;
    /**
     * Backing list for hotSearchAdapter, which is built with this list, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private ArrayList<String> mHotkeys = new ArrayList<>();
    /**
     * Backing list for hotHistoryAdapter, holding the stored history in reversed order.
     */
    private ArrayList<String> mHotHistorys = new ArrayList<>();
    @BindView(R.id.search_vp)
    ViewPager search_vp;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.hot_search_keys)
    RecyclerView hotSearchKeys;
    @BindView(R.id.hot_search_list)
    RecyclerView hotSearchList;
    @BindView(R.id.hot_search_history)
    RecyclerView hotSearchHistory;
    @BindView(R.id.rl_hotHistory)
    RelativeLayout rlHotHistory;
    //取消
    @BindView(R.id.search_quxiao)
    TextView search_quxiao;
    @BindView(R.id.search_frame)
    LinearLayout searchFrame;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.search_ll)
    LinearLayout searchLL;


    @BindView(R.id.orderRg)
    RadioGroup orderRg;
    //热门关键词
    private HotSearchAdapter hotSearchAdapter;
    //历史记录
    private HotHistoryAdapter hotHistoryAdapter;
    //搜索列表
    private SearchAdapter searchAdapter;

    private String search = "";//搜索关键字

    /**
     * Page titles in pager order, music, video and information, filled in onCreate from string
     * resources.
     */
    private String[] title = new String[3];

    /**
     * Current page index 0 to 2, updated by both the radio group and the pager and reused by
     * doSearch and initData to restore the page.
     */
    private int postion = 0;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_search2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading indicator stays until the hot-keyword request reports success or failure.
        showLoading();
        title[0] = getString(R.string.music);
        title[1] = getString(R.string.video);
        title[2] = getString(R.string.information);

        // Adapters must exist before getHotData fills their lists.
        initRecyclerView();
        initListener();
        getHotData();
        String keyword = getIntent().getStringExtra("search");
        // A keyword passed through start is searched at once without being saved to history.
        if (!TextUtils.isEmpty(keyword)) {
            doSearch(keyword);
        }
    }

    /**
     * 初始化必要组件
     */
    private void initRecyclerView() {
        //热门关键词
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Three columns, matching the GridLayoutManager span, with a spacing value of 10.
        hotSearchKeys.addItemDecoration(new GridSpacingItemDecoration(mContext, 3, 10, false));
        hotSearchKeys.setLayoutManager(gridLayoutManager);
        hotSearchAdapter = new HotSearchAdapter(R.layout.rv_collect_music_child_layout, mHotkeys);
        hotSearchKeys.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyword is taken from the tapped row's text view and trimmed, not looked up
                // by position.
                String searchKeys = ((TextView) view.findViewById(R.id.tv_child_class)).getText().toString().trim();
                doSearch(searchKeys);
            }
        });

        //历史记录
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        hotSearchHistory.setLayoutManager(linearLayoutManager);
        hotHistoryAdapter = new HotHistoryAdapter(R.layout.hot_history_item_layout, mHotHistorys);
        hotSearchHistory.setAdapter(hotHistoryAdapter);
        hotHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchKeys = ((TextView) view.findViewById(R.id.tv_history_keys)).getText().toString().trim();
                doSearch(searchKeys);
            }
        });
    }

    //监听
    private void initListener() {
        //切换
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton tempButton = findViewById(group.getCheckedRadioButtonId());
                // The checked button is matched by its label against the string resources, so each
                // button's text must equal one of these strings.
                if (tempButton.getText().toString().equals(getString(R.string.information))) {
                    search_vp.setCurrentItem(2);
                    postion = 2;
                } else if (tempButton.getText().toString().equals(getString(R.string.music))) {
                    //音乐
                    search_vp.setCurrentItem(0);
                    postion = 0;
                } else if (tempButton.getText().toString().equals(getString(R.string.video))) {
                    //视频
                    search_vp.setCurrentItem(1);
                    postion = 1;
                }
            }
        });
        //滑动监听
        search_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // postion is updated while scrolling too, not only when a page is selected.
                postion = position;
            }

            // Selecting a page checks the radio button at the same index, which fires the
            // checked-change listener and sets the same page again; orderRg's children must be the
            // three buttons in page order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) orderRg.getChildAt(position)).setChecked(true);
                postion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //搜索
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key; event is
                // null for keyboard actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    String searchKeys = content.getText().toString();
                    goSearch(searchKeys);
                    // Returning true consumes the action so the default editor handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });

        //edittext的焦点变化
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes are posted on the default EventBus: HIDE when the box gains focus,
                // SHOW when it loses it.
                if (hasFocus){
                    EventBus.getDefault().post(new CommonEventBean(CommonEventBean.HIDE));
                }else {
                    EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getHotData() {
        getHotKeys();
        getHotHistory();
    }

    private void initData() {
        List<String> titles_head = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            titles_head.add(title[i]);
        }

        // A new SearchAdapter is created and set on the pager for every search.
        searchAdapter = new SearchAdapter(getSupportFragmentManager(), titles_head);

        search_vp.setAdapter(searchAdapter);

        llSearchResult.setVisibility(View.VISIBLE);
        searchFrame.setVisibility(View.GONE);

        // Restores the page from postion; with no earlier tab change this is 0, the music page.
        search_vp.setCurrentItem(postion);
    }

    /**
     * Opens the screen with a keyword that onCreate searches immediately.
     */
    public static void start(Context contexts, String searchs) {
        Intent intent = new Intent(contexts, NewSearchActivity.class);
        intent.putExtra("search", searchs);
        contexts.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 进入搜索
     *
     * @param context
     */
    public static void into(Context context) {
        // Opens the screen with no keyword, so only hot keywords and history are shown.
        Intent intent = new Intent(context, NewSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * 获取热门搜索关键词
     */
    private void getHotKeys() {
        new HomeModel().hot_search(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object responseObject) {
                hideLoading();
                mHotkeys.clear();
                // Unchecked cast: the model must deliver an ArrayList of strings here or a
                // ClassCastException is thrown.
                ArrayList<String> hotkeys = (ArrayList<String>) responseObject;
                if (hotkeys == null || hotkeys.size() == 0) {
                } else {
                    mHotkeys.clear();
                    mHotkeys.addAll(hotkeys);
                    hotSearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                // Failure also ends the loading indicator and shows the server's error message.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {
            }
        });
    }

    @OnClick({R.id.ig_search_clean, R.id.tv_clear_history, R.id.search_quxiao, R.id.search_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_search_clean:
                content.setText("");
                break;
            case R.id.tv_clear_history://清除搜索记录
                // Each stored entry is removed from the store one by one before the in-memory list
                // is cleared.
                for (int i = 0; i < mHotHistorys.size(); i++) {
                    String removeHis = mHotHistorys.get(i);
                    DatasStore.removeGoodsSearcHistory(removeHis);
                }
                mHotHistorys.clear();
                hotHistoryAdapter.notifyDataSetChanged();
                rlHotHistory.setVisibility(View.GONE);
                hotSearchHistory.setVisibility(View.GONE);
                break;
            case R.id.search_quxiao:
                // Cancel first returns from results to the keywords and history panel; it closes
                // the screen only when that panel is already visible.
                if (searchFrame.getVisibility() == View.GONE) {
                    llSearchResult.setVisibility(View.GONE);
                    searchFrame.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.search_image:
                String searchKeys = content.getText().toString();
                goSearch(searchKeys);
                break;
        }

    }

    /**
     * 获取历史记录
     */
    private void getHotHistory() {
        ArrayList<String> mGoodsSearchHistory = DatasStore.getGoodsSearchHistory();
        // With no stored history both the header and the list are hidden.
        if (mGoodsSearchHistory.size() <= 0) {
            rlHotHistory.setVisibility(View.GONE);
            hotSearchHistory.setVisibility(View.GONE);
        } else {
            rlHotHistory.setVisibility(View.VISIBLE);
            hotSearchHistory.setVisibility(View.VISIBLE);
            mHotHistorys.clear();
            mHotHistorys.addAll(mGoodsSearchHistory);
            // Reversed for display; for example, stored a, b, c shows as c, b, a.
            Collections.reverse(mHotHistorys);  // 倒叙
            hotHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void goSearch(String searchKeys) {
        // Empty text only shows a prompt; nothing is saved or searched.
        if (TextUtils.isEmpty(searchKeys)) {
            ToastUtil.showToast(getString(R.string.input_information));
        } else {
            // History is saved before the search and reloaded after it, so the displayed list
            // includes the new keyword.
            saveHistory(searchKeys);
            doSearch(searchKeys);
            getHotHistory();
        }
    }

    /**
     * 跳转到搜索列表
     */
    private void doSearch(String searchKeys) {
        // search_key is set before initData creates the new adapter, and the radio button at
        // postion is checked so the tab matches the page to restore.
        Constant.search_key = searchKeys;
        this.search = searchKeys;
        ((RadioButton) orderRg.getChildAt(postion)).setChecked(true);
        content.setText(this.search);
        // Puts the cursor after the keyword; for "jazz" it goes to index 4.
        content.setSelection(search.length());
        initData();
        // Hides the keyboard once results are shown.
        hideSoftInput();//隐藏
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(String saveHis) {
        //先删除在添加  保证最新
        for (int i = 0; i < mHotHistorys.size(); i++) {
            // An equal existing entry is deleted first so saving adds it again as the latest entry
            // rather than as a duplicate; the check runs against mHotHistorys, the displayed copy
            // of the store.
            if (saveHis.equals(mHotHistorys.get(i))) {
                DatasStore.removeGoodsSearcHistory(saveHis);
            }
        }
        DatasStore.saveGoodsSearchHistory(saveHis);
    }

    void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the manager is checked before use.
        if (imm != null) {
            imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
        }
    }
}
