/*
 * Shows the shop home screen: a banner header above a four-column grid of product sections loaded
 * from the server. initData requests the home data, praseData flattens the response into
 * shopHomeItems as one list of typed rows, and ShopHomeAdapter picks a layout and binds each row
 * by its list_type. The adapter, the span lookup and the click handler all read the same
 * shopHomeItems list, which is filled in place, so each reload ends with notifyDataSetChanged.
 * Pulling to refresh repeats the whole load, and the search icon and the cart button open other
 * screens.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.ShopHomeItemModel;
import com.torrato.quDancing.model.quwudao.shop.ShopAdvModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.shop.activity.CartActivity;
import com.torrato.quDancing.ui.shop.activity.ProductInfoActivity;
import com.torrato.quDancing.ui.shop.activity.ShopAllKindActivity;
import com.torrato.quDancing.ui.shop.activity.ShopListActivity;
import com.torrato.quDancing.ui.shop.activity.ShopSearchActivity;
import com.torrato.quDancing.ui.shop.banner.BannerShopHomeLoader;
import com.torrato.quDancing.ui.shop.view.MySeekBar;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_home_shop)
    RecyclerView rvHomeShop;
    @BindView(R.id.srl_shop_home)
    SwipeRefreshLayout srlShopHome;
    @BindView(R.id.shop_cart)
    FloatingActionButton shopCart;
    /**
     * Set by ButterKnife in onCreateView and used in onDestroyView to null the bound view fields
     * again.
     */
    Unbinder unbinder;
    private View headView;
    private ShopHomeAdapter myAdapter;
    /**
     * The one list behind the adapter; praseData clears and refills this same instance rather than
     * replacing it, because the adapter keeps a reference to it.
     */
    ArrayList<ShopHomeItemModel> shopHomeItems = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, because the load callback uses myAdapter and headView, which
        // are created here.
        initView();
        showLoading();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);
        // Fills ivSearch, rvHomeShop, srlShopHome and shopCart, and links the search and cart
        // clicks to onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        initHeader();
        initRecyclerview();
    }

    /**
     * Rebuilds shopHomeItems in a fixed order: up to three category tiles, the all-categories
     * tile, a spacer, the new and hot cards, a spacer, the discount and brand cards, a spacer, the
     * countdown and time-limited rows, the recommend title and products, then a final spacer. Any
     * section whose list is null is left out, but the all-categories tile and the spacers are
     * always added.
     */
    private void praseData(ShopHomeModel shopHomeModel) {
        shopHomeItems.clear();


        // Both branches add min(size, 3) category tiles, so 5 categories give 3 tiles and 2
        // categories give 2. Three tiles of span 1 plus the all-categories tile fill one four-span
        // row.
        if (shopHomeModel.classify != null) {
            if (shopHomeModel.classify.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    ShopHomeItemModel shopHomeItemModel = new ShopHomeItemModel();
                    shopHomeItemModel.list_type = ShopHomeItemModel.KIND;
                    shopHomeItemModel.title = shopHomeModel.classify.get(i).name;
                    shopHomeItemModel.shop_id_1 = shopHomeModel.classify.get(i).classify_id;
                    shopHomeItemModel.shop_image_1 = shopHomeModel.classify.get(i).logo_path;
                    shopHomeItems.add(shopHomeItemModel);
                }
            } else {
                for (int i = 0; i < shopHomeModel.classify.size(); i++) {
                    ShopHomeItemModel shopHomeItemModel = new ShopHomeItemModel();
                    shopHomeItemModel.list_type = ShopHomeItemModel.KIND;
                    shopHomeItemModel.title = shopHomeModel.classify.get(i).name;
                    shopHomeItemModel.shop_id_1 = shopHomeModel.classify.get(i).classify_id;
                    shopHomeItemModel.shop_image_1 = shopHomeModel.classify.get(i).logo_path;
                    shopHomeItems.add(shopHomeItemModel);
                }
            }

        }

        // Uses a local drawable id in shop_image_1_ instead of a URL; the adapter binds this tile
        // from that field.
        ShopHomeItemModel shopHomeItemAllClass = new ShopHomeItemModel();
        shopHomeItemAllClass.list_type = ShopHomeItemModel.KIND_All;
        shopHomeItemAllClass.title = "全部分类";
        shopHomeItemAllClass.shop_image_1_ = R.mipmap.icon_all_kind;
        shopHomeItems.add(shopHomeItemAllClass);

        // Spacer rows have no registered span size, so they take the full width of 4 and force the
        // next section onto a new row.
        addVoid();


        if (shopHomeModel.news != null) {
            ShopHomeItemModel shopHomeItem = new ShopHomeItemModel();
            shopHomeItem.list_type = ShopHomeItemModel.NEW;
            shopHomeItem.title = "新品首发";
            // Each card shows at most two products. With one product the second slot gets id 0 and
            // an empty image; with none both slots do. The NEW, HOT, SALE and BRAND blocks below
            // all follow this same pattern.
            if (shopHomeModel.news.size() >= 2) {
                shopHomeItem.shop_id_1 = shopHomeModel.news.get(0).product_id;
                shopHomeItem.shop_image_1 = shopHomeModel.news.get(0).img;
                shopHomeItem.shop_id_2 = shopHomeModel.news.get(1).product_id;
                shopHomeItem.shop_image_2 = shopHomeModel.news.get(1).img;
            } else if (shopHomeModel.news.size() > 0) {
                shopHomeItem.shop_id_1 = shopHomeModel.news.get(0).product_id;
                shopHomeItem.shop_image_1 = shopHomeModel.news.get(0).img;
                shopHomeItem.shop_id_2 = 0;
                shopHomeItem.shop_image_2 = "";
            } else {
                shopHomeItem.shop_id_1 = 0;
                shopHomeItem.shop_image_1 = "";
                shopHomeItem.shop_id_2 = 0;
                shopHomeItem.shop_image_2 = "";
            }
            shopHomeItems.add(shopHomeItem);
        }
        if (shopHomeModel.sell_well != null) {
            ShopHomeItemModel shopHomeItem2 = new ShopHomeItemModel();
            shopHomeItem2.list_type = ShopHomeItemModel.HOT;
            shopHomeItem2.title = "热销商品";
            if (shopHomeModel.sell_well.size() >= 2) {
                shopHomeItem2.shop_id_1 = shopHomeModel.sell_well.get(0).product_id;
                shopHomeItem2.shop_image_1 = shopHomeModel.sell_well.get(0).img;
                shopHomeItem2.shop_id_2 = shopHomeModel.sell_well.get(1).product_id;
                shopHomeItem2.shop_image_2 = shopHomeModel.sell_well.get(1).img;
            } else if (shopHomeModel.sell_well.size() > 0) {
                shopHomeItem2.shop_id_1 = shopHomeModel.sell_well.get(0).product_id;
                shopHomeItem2.shop_image_1 = shopHomeModel.sell_well.get(0).img;
                shopHomeItem2.shop_id_2 = 0;
                shopHomeItem2.shop_image_2 = "";
            } else {
                shopHomeItem2.shop_id_1 = 0;
                shopHomeItem2.shop_image_1 = "";
                shopHomeItem2.shop_id_2 = 0;
                shopHomeItem2.shop_image_2 = "";
            }
            shopHomeItems.add(shopHomeItem2);
        }


        addVoid();


        if (shopHomeModel.discount != null) {
            ShopHomeItemModel shopHomeItem = new ShopHomeItemModel();
            shopHomeItem.list_type = ShopHomeItemModel.SALE;
            shopHomeItem.title = "超值优惠";
            if (shopHomeModel.discount.size() >= 2) {
                shopHomeItem.shop_id_1 = shopHomeModel.discount.get(0).product_id;
                shopHomeItem.shop_image_1 = shopHomeModel.discount.get(0).img;
                shopHomeItem.shop_id_2 = shopHomeModel.discount.get(1).product_id;
                shopHomeItem.shop_image_2 = shopHomeModel.discount.get(1).img;
            } else if (shopHomeModel.discount.size() > 0) {
                shopHomeItem.shop_id_1 = shopHomeModel.discount.get(0).product_id;
                shopHomeItem.shop_image_1 = shopHomeModel.discount.get(0).img;
                shopHomeItem.shop_id_2 = 0;
                shopHomeItem.shop_image_2 = "";
            } else {
                shopHomeItem.shop_id_1 = 0;
                shopHomeItem.shop_image_1 = "";
                shopHomeItem.shop_id_2 = 0;
                shopHomeItem.shop_image_2 = "";
            }
            shopHomeItems.add(shopHomeItem);
        }

        if (shopHomeModel.brand != null) {
            ShopHomeItemModel shopHomeItem2 = new ShopHomeItemModel();
            shopHomeItem2.list_type = ShopHomeItemModel.BRAND;
            shopHomeItem2.title = "品牌专区";
            if (shopHomeModel.brand.size() >= 2) {
                shopHomeItem2.shop_id_1 = shopHomeModel.brand.get(0).product_id;
                shopHomeItem2.shop_image_1 = shopHomeModel.brand.get(0).img;
                shopHomeItem2.shop_id_2 = shopHomeModel.brand.get(1).product_id;
                shopHomeItem2.shop_image_2 = shopHomeModel.brand.get(1).img;
            } else if (shopHomeModel.brand.size() > 0) {
                shopHomeItem2.shop_id_1 = shopHomeModel.brand.get(0).product_id;
                shopHomeItem2.shop_image_1 = shopHomeModel.brand.get(0).img;
                shopHomeItem2.shop_id_2 = 0;
                shopHomeItem2.shop_image_2 = "";
            } else {
                shopHomeItem2.shop_id_1 = 0;
                shopHomeItem2.shop_image_1 = "";
                shopHomeItem2.shop_id_2 = 0;
                shopHomeItem2.shop_image_2 = "";
            }
            shopHomeItems.add(shopHomeItem2);
        }


        addVoid();


        // The countdown row is added only if info is present, while the time-limited rows depend
        // only on list, so either can appear without the other.
        if (shopHomeModel.promotion != null) {
            if (shopHomeModel.promotion.info != null) {
                // 活动倒计时初始化
                ShopHomeItemModel shopHomeItemCounter = new ShopHomeItemModel();
                shopHomeItemCounter.list_type = ShopHomeItemModel.COUNTDOWN;
                // Seconds left in the promotion; the adapter multiplies this by 1000 for the
                // countdown view and writes the remaining seconds back into it.
                shopHomeItemCounter.last_time = shopHomeModel.promotion.info.differ_stamp;
                shopHomeItems.add(shopHomeItemCounter);
            }
            if (shopHomeModel.promotion.list != null) {
                for (int i = 0; i < shopHomeModel.promotion.list.size(); i++) {
                    ShopHomeItemModel shopHomeItem = new ShopHomeItemModel();
                    shopHomeItem.list_type = ShopHomeItemModel.TIME;
                    shopHomeItem.last_percent = shopHomeModel.promotion.list.get(i).progress;
                    shopHomeItem.shop_name = shopHomeModel.promotion.list.get(i).product_name;
                    shopHomeItem.shop_image_1 = shopHomeModel.promotion.list.get(i).img;
                    shopHomeItem.shop_id_1 = shopHomeModel.promotion.list.get(i).product_id;
                    shopHomeItem.shop_price_old = shopHomeModel.promotion.list.get(i).price;
                    shopHomeItem.shop_price_now = shopHomeModel.promotion.list.get(i).special_price;
                    shopHomeItems.add(shopHomeItem);
                }
            }
        }


        // The TITLE row acts as a header for the recommend products and is added even when the
        // recommend list is empty.
        if (shopHomeModel.recommend != null) {
            ShopHomeItemModel shopHomeItemRecommend = new ShopHomeItemModel();
            shopHomeItemRecommend.list_type = ShopHomeItemModel.TITLE;
            shopHomeItems.add(shopHomeItemRecommend);

            boolean needVisible = false;

            for (int i = 0; i < shopHomeModel.recommend.size(); i++) {
                // Toggles before each item, so index 0 gets true, index 1 false, index 2 true, and
                // so on. This matches the two-column layout, since each recommend row spans 2 of
                // 4, and lets the adapter pad the left and right columns differently.
                needVisible = !needVisible;
                ShopHomeItemModel shopHomeItem = new ShopHomeItemModel();
                shopHomeItem.list_type = ShopHomeItemModel.RECOMMEND;
                shopHomeItem.shop_name = shopHomeModel.recommend.get(i).product_name;
                shopHomeItem.shop_id_1 = shopHomeModel.recommend.get(i).product_id;
                shopHomeItem.shop_image_1 = shopHomeModel.recommend.get(i).img;
                shopHomeItem.shop_price_now = shopHomeModel.recommend.get(i).original_price;
                shopHomeItem.needVisible = needVisible;

                shopHomeItems.add(shopHomeItem);


            }
        }


        addVoid();


    }


    /**
     * Appends one empty VOID row, used as a full-width gap between sections.
     */
    private void addVoid() {
        ShopHomeItemModel shopHomeItemVoid = new ShopHomeItemModel();
        shopHomeItemVoid.list_type = ShopHomeItemModel.VOID;
        shopHomeItems.add(shopHomeItemVoid);
    }

    private void initHeader() {
        // Inflated with no parent, so it only joins the hierarchy when initRecyclerview adds it as
        // the adapter header; initBanner later looks up the banner inside it.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.shop_home_head_layout, null);


    }

    /**
     * Binds the flat row list with one layout per list_type through BaseQuickAdapter's multi-type
     * support.
     */
    public class ShopHomeAdapter extends BaseQuickAdapter<ShopHomeItemModel, BaseViewHolder> {

        ShopHomeAdapter(List<ShopHomeItemModel> data) {
            super(data);

            // The view type of each row is simply its list_type value, which is what convert
            // switches on.
            setMultiTypeDelegate(new MultiTypeDelegate<ShopHomeItemModel>() {
                @Override
                protected int getItemType(ShopHomeItemModel shopHomeItemModel) {
                    return shopHomeItemModel.list_type;
                }
            });
            // NEW, HOT, SALE and BRAND share one two-image card layout, and KIND and KIND_All
            // share the tile layout. A list_type that is not registered here has no layout to
            // inflate.
            getMultiTypeDelegate()
                    .registerItemType(ShopHomeItemModel.RECOMMEND, R.layout.item_home_shop_recommend)
                    .registerItemType(ShopHomeItemModel.TIME, R.layout.item_home_shop_time)
                    .registerItemType(ShopHomeItemModel.COUNTDOWN, R.layout.item_home_shop_countdown)
                    .registerItemType(ShopHomeItemModel.NEW, R.layout.item_home_shop_new)
                    .registerItemType(ShopHomeItemModel.HOT, R.layout.item_home_shop_new)
                    .registerItemType(ShopHomeItemModel.SALE, R.layout.item_home_shop_new)
                    .registerItemType(ShopHomeItemModel.BRAND, R.layout.item_home_shop_new)
                    .registerItemType(ShopHomeItemModel.TITLE, R.layout.item_home_shop_title)
                    .registerItemType(ShopHomeItemModel.KIND, R.layout.item_home_shop_kind)
                    .registerItemType(ShopHomeItemModel.KIND_All, R.layout.item_home_shop_kind)
                    .registerItemType(ShopHomeItemModel.VOID, R.layout.item_home_shop_void);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShopHomeItemModel shopHomeItemModel) {


            // TITLE and VOID rows fall to the default case: their layouts show nothing that
            // depends on the row.
            switch (helper.getItemViewType()) {
                case ShopHomeItemModel.RECOMMEND:
                    TextView tv_recommend_shop_name = helper.getView(R.id.tv_recommend_shop_name);
                    tv_recommend_shop_name.setText(shopHomeItemModel.shop_name);
                    TextView tv_recommend_shop_price = helper.getView(R.id.tv_recommend_shop_price);
                    tv_recommend_shop_price.setText("¥" + shopHomeItemModel.shop_price_now);

                    // The two padding views always get opposite visibility, chosen by the
                    // alternating needVisible flag set in praseData.
                    helper.setGone(R.id.padding_left, !shopHomeItemModel.needVisible);
                    helper.setGone(R.id.padding_right, shopHomeItemModel.needVisible);

                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop_recommend), shopHomeItemModel.shop_image_1, R.mipmap.default_image, R.mipmap.default_image);
                    break;
                case ShopHomeItemModel.TIME:
                    ImageView imageView = helper.getView(R.id.iv_shop_time);
                    GlideUtil.getInstance().loadImage(mContext, imageView, shopHomeItemModel.shop_image_1, R.mipmap.default_image, R.mipmap.default_image);
                    TextView textView_des = helper.getView(R.id.tv_shop_des_time);
                    TextView btn_go_shop = helper.getView(R.id.btn_go_shop);
                    textView_des.setText(shopHomeItemModel.shop_name);
                    TextView textView_shop_price = helper.getView(R.id.tv_shop_price);
                    textView_shop_price.setText("¥" + shopHomeItemModel.shop_price_now);
                    TextView tv_shop_price_old = helper.getView(R.id.tv_shop_price_old);
                    tv_shop_price_old.setText("¥" + shopHomeItemModel.shop_price_old);
                    // setFlags replaces every paint flag, so anti-aliasing is passed again
                    // together with the strike-through for the old price.
                    tv_shop_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    MySeekBar sb_shop = helper.getView(R.id.sb_shop);
                    sb_shop.setPercent(shopHomeItemModel.last_percent);

                    // A new listener is set on each bind and replaces the old one, so a recycled
                    // row always opens the product it is showing now.
                    btn_go_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProductInfoActivity.start(getActivity(), shopHomeItemModel.shop_id_1);
                        }
                    });


                    break;
                case ShopHomeItemModel.COUNTDOWN:
                    final CountdownView countDownView = helper.getView(R.id.csv);
                    // last_time is in seconds and the countdown view takes milliseconds; for
                    // example, 3600 seconds starts it at 3,600,000 ms.
                    countDownView.start(shopHomeItemModel.last_time * 1000);
                    // 重新附着时继续倒计时，分离时保存剩余秒数
                    Object oldAttachListener = countDownView.getTag(R.id.csv);
                    // The previous listener is kept in the view's tag, keyed by R.id.csv. Removing
                    // it first stops a recycled view from piling up listeners that each restart
                    // the timer from an older row's time.
                    if (oldAttachListener != null) {
                        countDownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldAttachListener);
                    }
                    View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            countDownView.start(shopHomeItemModel.last_time * 1000);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            // Integer division drops the fraction, so 12,345 ms left is saved as
                            // 12 seconds and the timer resumes up to one second early.
                            shopHomeItemModel.last_time = countDownView.getRemainTime() / 1000;
                        }
                    };
                    countDownView.addOnAttachStateChangeListener(attachListener);
                    countDownView.setTag(R.id.csv, attachListener);
                    break;
                case ShopHomeItemModel.KIND:
                    ImageView kindIv = helper.getView(R.id.iv_shop_kind);
                    GlideUtil.getInstance().loadImage(mContext, kindIv, shopHomeItemModel.shop_image_1, R.mipmap.default_image, R.mipmap.default_image);
                    TextView kindTv = helper.getView(R.id.tv_shop_kind);
                    kindTv.setText(shopHomeItemModel.title);
                    break;
                case ShopHomeItemModel.NEW:
                case ShopHomeItemModel.HOT:
                case ShopHomeItemModel.SALE:
                case ShopHomeItemModel.BRAND:
                    TextView title = helper.getView(R.id.title);
                    title.setText(shopHomeItemModel.title);
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop1), shopHomeItemModel.shop_image_1, R.mipmap.default_image, R.mipmap.default_image);
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_shop2), shopHomeItemModel.shop_image_2, R.mipmap.default_image, R.mipmap.default_image);
                    break;
                case ShopHomeItemModel.KIND_All:
                    ImageView shopKindIv = helper.getView(R.id.iv_shop_kind);
                    // Passes an empty URL with the local icon id as both placeholder and error
                    // image, so the tile shows the bundled all-categories icon.
                    GlideUtil.getInstance().loadImage(mContext, shopKindIv, "", shopHomeItemModel.shop_image_1_, shopHomeItemModel.shop_image_1_);
                    TextView shopKindTv = helper.getView(R.id.tv_shop_kind);
                    shopKindTv.setText(shopHomeItemModel.title);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Builds a four-column grid. Category tiles take 1 span, two-product cards and recommend items
     * take 2, and every other row, including the header, takes all 4.
     */
    private void initRecyclerview() {
        myAdapter = new ShopHomeAdapter(shopHomeItems);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 is the banner header from addHeaderView, so it spans the full
                // width.
                if (position == 0) {
                    return 4;
                } else {
                    // position 0 is the header view
                    switch (shopHomeItems.get(position - 1).list_type) {
                        case ShopHomeItemModel.NEW:
                        case ShopHomeItemModel.HOT:
                        case ShopHomeItemModel.SALE:
                        case ShopHomeItemModel.BRAND:
                            return 2;
                        case ShopHomeItemModel.RECOMMEND://recommend
                            return 2;
                        case ShopHomeItemModel.KIND:
                        case ShopHomeItemModel.KIND_All:
                            return 1;
                        default:
                            break;

                    }
                }
                // Reached for COUNTDOWN, TIME, TITLE and VOID rows, which take the full width.
                return 4;
            }
        });

        // The header must be added before the adapter is attached, so position 0 is the banner
        // when the span lookup first runs.
        myAdapter.addHeaderView(headView);


        // After this the default item animator's change animations are turned off, so rows are
        // rebound without the cross-fade that change notifications would otherwise play.
        rvHomeShop.setAdapter(myAdapter);
        rvHomeShop.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvHomeShop.getItemAnimator()).setSupportsChangeAnimations(false);
        srlShopHome.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.primary_color));
        srlShopHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads everything; the callback in initData stops the
                // spinner.
                initData();
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only RECOMMEND, KIND, the four product cards and KIND_All react to clicks.
                // Product cards open a list screen for their section, keyed by their list_type.
                switch (shopHomeItems.get(position).list_type) {
                    case ShopHomeItemModel.RECOMMEND:
                        ProductInfoActivity.start(getActivity(), shopHomeItems.get(position).shop_id_1);
                        break;
                    case ShopHomeItemModel.KIND:
                        //跳转商品分类列表 各商品item
                        ShopAllKindActivity.start(getActivity(), shopHomeItems.get(position).shop_id_1);
                        break;

                    case ShopHomeItemModel.NEW:
                    case ShopHomeItemModel.HOT:
                    case ShopHomeItemModel.SALE:
                    case ShopHomeItemModel.BRAND:
                        ShopListActivity.start(getActivity(), shopHomeItems.get(position).list_type);
                        break;
                    case ShopHomeItemModel.KIND_All:
                        ShopAllKindActivity.start(getActivity());
                        break;
                    default:
                        break;

                }


            }
        });
    }

    private void initData() {
        // This instance only sends the request; the response arrives as a separate ShopHomeModel
        // in successful.
        ShopHomeModel shopHomeModel = new ShopHomeModel();
        shopHomeModel.shop_home(new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ShopHomeModel shopHomeModel = (ShopHomeModel) object;
                // A null result leaves the current list and banner as they are but still ends the
                // refresh and the loading state below.
                if (shopHomeModel != null) {
                    praseData(shopHomeModel);
                    // Needed because praseData changes shopHomeItems in place and the adapter
                    // holds that same list.
                    myAdapter.notifyDataSetChanged();
                    // The banner is set up again on every successful load, so a refresh replaces
                    // its images.
                    initBanner(shopHomeModel.banner);

                }

                // The null check guards a response that arrives after onDestroyView, when
                // unbinding has set srlShopHome to null.
                if (srlShopHome != null && srlShopHome.isRefreshing()) {
                    srlShopHome.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (srlShopHome != null && srlShopHome.isRefreshing()) {
                    srlShopHome.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void StartOp() {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must come after super and only once: a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_search, R.id.shop_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                ShopSearchActivity.start(getActivity(), ShopSearchActivity.TYPE_HOME, 0);
                break;
            case R.id.shop_cart:
                // The cart needs a logged-in user; otherwise the login screen opens instead.
                if (DatasStore.isLogin()) {
                    CartActivity.start(getActivity());
                } else {
                    LoginActivity.into(getContext());

                }
                break;
        }
    }

    private void initBanner(final ArrayList<ShopAdvModel> shopAdvModels) {


        // Found inside headView, not the fragment layout, because the banner lives in the list
        // header.
        Banner banner_shop_home = headView.findViewById(R.id.banner_shop_home);
        banner_shop_home.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        BannerShopHomeLoader bannerImageLoader = new BannerShopHomeLoader();
        banner_shop_home.setImageLoader(bannerImageLoader);
        banner_shop_home.setImages(shopAdvModels);
        banner_shop_home.setBannerAnimation(Transformer.Default);
        banner_shop_home.isAutoPlay(true);
        // Auto-play switches pages every 4,000 ms.
        banner_shop_home.setDelayTime(4 * 1000);
        banner_shop_home.setIndicatorGravity(BannerConfig.CENTER);
        banner_shop_home.start();
        banner_shop_home.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position indexes shopAdvModels, the same list that was passed to setImages, so a
                // click opens that advert's link in the web view.
                TbsWebViewActivity.loadUrl(getActivity(), shopAdvModels.get(position).link);
            }
        });
    }
}
