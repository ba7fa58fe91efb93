/*
 * Collects a review for each product of an order and submits them all in one request. The product
 * list arrives as a Serializable extra, and PostCommentAdapter binds one row per product. Each row
 * writes its star ratings, comment text and chosen photos straight back into that row's
 * ShopCartModel, so the models hold the form state. Each row also owns a nested photo grid whose
 * footer is an add button, shown only while fewer than four photos are picked. On submit, goNext
 * checks every comment, converts the photos to URLs, joins all fields into delimited strings and
 * sends them; success posts an OrderNotifyEventBean and closes the screen.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.OrderNotifyEventBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopCartModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.oss.Ossutil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.glide.RoundedCornersTransformation;
import foundation.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostCommentActivity extends BaseActivity {

    private PostCommentAdapter mPostCommentAdapter;
    /**
     * Assigned by PostCommentActivity_ViewBinding from R.id.rv_post_comment.
     */
    RecyclerView rvPostComment;

    private List<ShopCartModel> cart_list;

    /**
     * The cast needs a list implementation that is Serializable, such as ArrayList; initView reads
     * it back under the same "product" key.
     */
    public static void start(Context context, List<ShopCartModel> cart_list) {

        Intent intent = new Intent(context, PostCommentActivity.class);
        intent.putExtra("product", (Serializable) cart_list);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_post_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Must run before initRecyclerview, which hands cart_list to the adapter as its data.
        cart_list = (List<ShopCartModel>) getIntent().getSerializableExtra("product");
        registerBack();
        setTitle("商品评价");
        setRightTitle("提交");
        getRightTextView().setTextColor(ContextCompat.getColor(this, R.color.primary_color));
        initGoods();
        initRecyclerview();
    }


    private void initRecyclerview() {
        mPostCommentAdapter = new PostCommentAdapter(R.layout.item_post_comment, cart_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvPostComment.setLayoutManager(manager);
        rvPostComment.setAdapter(mPostCommentAdapter);
        mPostCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    /**
     * Called on every bind of a product row, so each rebind creates a fresh ImgAdapter and footer
     * view over the same albumFiles list.
     */
    private void initRecyclerviewImg(RecyclerView recyclerView, ShopCartModel shopCartModel) {


        View footView = LayoutInflater.from(this).inflate(R.layout.item_img_add, null);

        // The first bind gives this product a new empty list. The grid adapter holds this same
        // list object.
        if (shopCartModel.albumFiles == null) {
            shopCartModel.albumFiles = new ArrayList<>();
        }
        ImgAdapter myImageAdapter = new ImgAdapter(R.layout.item_select_img, shopCartModel.albumFiles);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(myImageAdapter);
        myImageAdapter.setFooterViewAsFlow(true);
        recyclerView.setNestedScrollingEnabled(false);
        myImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumFile albumFile = (AlbumFile) adapter.getData().get(position);


                if (view.getId() == R.id.iv_img) {
                    checkImages(position, shopCartModel.albumFiles);
                } else if (view.getId() == R.id.delete) {
                    // 已选满时添加按钮被移除，删除后重新显示
                    if (shopCartModel.albumFiles.size() == 4) {
                        // Example: with 4 photos the footer is hidden; deleting one re-adds the
                        // footer, and the list then drops to 3.
                        myImageAdapter.addFooterView(footView);
                    }
                    // Removing from shopCartModel.albumFiles changes the adapter's data as well,
                    // because both refer to the same list.
                    shopCartModel.albumFiles.remove(position);
                    myImageAdapter.notifyItemRemoved(position);
                }
            }
        });
        initFoot(myImageAdapter, footView, shopCartModel);

    }

    /**
     * 初始化FootView
     */
    private void initFoot(ImgAdapter myImageAdapter, View footView, ShopCartModel shopCartModel) {


        // Four is the photo cap, matching selectCount(4) in selectImg, so a full row starts
        // without the add button.
        if (shopCartModel.albumFiles.size() < 4) {
            myImageAdapter.addFooterView(footView);
        }
        ImageView iv_add_img = footView.findViewById(R.id.iv_add_img);
        iv_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's adapter, footer and model, so picked photos
                // land on the right product.
                selectImg(myImageAdapter, footView, shopCartModel);
            }
        });

    }

    /**
     * Opens a read-only gallery of all of this product's photo paths, starting at the tapped
     * image.
     */
    private void checkImages(int position, ArrayList<AlbumFile> albumFiles) {

        ArrayList<String> list = new ArrayList<>();

        for (AlbumFile item : albumFiles) {
            list.add(item.getPath());
        }


        Album.gallery(this)
                .checkedList(list)
                .currentPosition(position)
                .checkable(false)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("商品评价")
                                .build()
                )
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(ArrayList<String> result) {
                    }
                })
                .start();
    }

    private void initData() {


    }


    private void initGoods() {


    }

    @Override
    protected void goNext() {
        super.goNext();
        showLoading();
        // Per product, the scalar fields are joined with commas, while comments and image groups
        // are joined with "&&&". Example: product ids 7 and 9 give "7,9,", which is later trimmed
        // to "7,9".
        String content = "";
        String product_id = "";
        String order_id = "";
        String product_score = "";
        String service_score = "";
        String comment_img = "";


        for (ShopCartModel item : cart_list) {
            // Any empty comment stops the whole submit before a request is made; loading is hidden
            // because showLoading has already run.
            if (TextUtils.isEmpty(item.comment_content)) {
                hideLoading();
                ToastUtil.showToast("请填写商品评论");
                return;
            }

            content += item.comment_content + "&&&";
            order_id += item.order_id + ",";
            product_id += item.product_id + ",";
            product_score += item.product_score + ",";
            service_score += item.service_score + ",";


            ArrayList<String> selectStringList = new ArrayList<>();
            for (AlbumFile albumFile : item.albumFiles) {
                selectStringList.add(albumFile.getPath());
            }

            // Turns this product's local photo paths into URL strings through Ossutil under the
            // "dance_shop/" prefix; the order of the returned URLs sets the image order.
            ArrayList<String> ossUrlArrayList = new Ossutil().getOssUrlShop(selectStringList, "dance_shop/");
            for (String url : ossUrlArrayList) {
                comment_img += url + ",";
            }

            // Turns the trailing comma into the item separator, for example "u1,u2," becomes
            // "u1,u2&&&". An item without images still gets its separator.
            if (comment_img.length() > 0 && comment_img.endsWith(",")) {
                comment_img = comment_img.substring(0, comment_img.length() - 1);
            }
            comment_img += "&&&";
        }

        // Each call trims one trailing separator. Example: "good&&&ok&&&" becomes "good&&&ok".
        content = substringLast(content, "&&&");
        product_id = substringLast(product_id, ",");
        order_id = substringLast(order_id, ",");
        product_score = substringLast(product_score, ",");
        service_score = substringLast(service_score, ",");
        order_id = substringLast(order_id, ",");
        // Example: when the first product has image u1 and the second has none, "u1&&&&&&" becomes
        // "u1&&&", which keeps an empty group for the second product.
        comment_img = substringLast(comment_img, "&&&");

        // On success the server message is shown, open order lists are notified through EventBus,
        // and the screen closes. On failure the error is shown and the form stays filled so the
        // user can retry.
        new ShopHomeModel().postComment(order_id, product_id, product_score, service_score, content, comment_img, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                hideLoading();
                ToastUtil.showToast(result.toString());
                EventBus.getDefault().post(new OrderNotifyEventBean());
                finish();
            }

            @Override
            public void failed(ResultsModel result) {
                hideLoading();
                ToastUtil.showToast(result.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Removes exactly one trailing occurrence of s and returns any other string unchanged; it logs
     * the result each time.
     */
    private String substringLast(String str, String s) {

        if (str.length() > 0 && str.endsWith(s)) {
            str = str.substring(0, str.length() - s.length());
        }
        Log.i("devlog", "substringLast: " + str);
        return str;
    }

    /**
     * Opens a multi-pick album with camera support, preselecting the product's current photos and
     * allowing at most 4.
     */
    public void selectImg(ImgAdapter myImageAdapter, View footView, ShopCartModel shopCartModel) {

        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(4)
                .checkedList(shopCartModel.albumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("商品评价")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // Replaces the model's list with the picker's result; setNewData then
                        // gives the adapter this same list, so later deletes through
                        // shopCartModel.albumFiles stay in step with what is shown.
                        shopCartModel.albumFiles = result;
                        // A full selection hides the add button; the delete handler shows it again
                        // once a photo is removed.
                        if (result.size() == 4) {
                            myImageAdapter.removeFooterView(footView);
                        }
                        myImageAdapter.setNewData(shopCartModel.albumFiles);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        // Shows whatever string the picker passes on cancel.
                        ToastUtil.showToast(result);

                    }
                })
                .start();
    }

    /**
     * Builds one row per product; every input in the row writes directly into the bound
     * ShopCartModel, which goNext reads later.
     */
    public class PostCommentAdapter extends BaseQuickAdapter<ShopCartModel, BaseViewHolder> {
        PostCommentAdapter(int layoutResId, List<ShopCartModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCartModel item) {
            final TextView tv_product_name = helper.getView(R.id.tv_product_name);
            final TextView tv_product_spec = helper.getView(R.id.tv_product_spec);
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_product_img), item.product_img,
                    R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 6, 6));
            tv_product_name.setText(item.product_name);
            tv_product_spec.setText(item.spec_key_name);

            RatingBar ratingStar = helper.getView(R.id.rating_star_product);
            RatingBar ratingServiceStar = helper.getView(R.id.rating_star_service);
            final EditText etCommont = helper.getView(R.id.et_commont);
            final TextView tvNumComment = helper.getView(R.id.tv_num_comment);

            ratingStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Ratings are truncated to int, so 3.5 stars is stored as 3.
                    item.product_score = (int) rating;
                }
            });

            ratingServiceStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    item.service_score = (int) rating;
                }
            });

            // A recycled EditText still carries the watcher from its previous item. Removing it
            // before setText keeps this item's text from being written into the old item's
            // comment; the new watcher is then stored in the tag for the next rebind.
            Object oldWatcher = etCommont.getTag();
            if (oldWatcher instanceof TextWatcher) {
                etCommont.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            etCommont.setText(item.comment_content);
            tvNumComment.setText(etCommont.length() + "/" + 200);

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    // 评论最多200字
                    if (s.length() > 200) {
                        // Setting the cut text triggers afterTextChanged again with 200
                        // characters, which then only updates the counter and the model.
                        s = (Editable) s.subSequence(0, 200);
                        etCommont.setText(s);
                        etCommont.setSelection(s.length());
                    }

                    tvNumComment.setText(s.length() + "/" + 200);
                    // The model always holds the text as it appears in the field, so goNext sees
                    // the trimmed 200-character version.
                    item.comment_content = s.toString();
                }
            };
            etCommont.addTextChangedListener(watcher);
            etCommont.setTag(watcher);

            // Each row hosts its own photo grid, rebuilt for this item on every bind.
            RecyclerView rvAddImg = helper.getView(R.id.rv_add_img);
            initRecyclerviewImg(rvAddImg, item);
        }
    }

    public class ImgAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {
        ImgAdapter(int layoutResId, List<AlbumFile> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AlbumFile item) {
            GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_img), item.getPath(),
                    R.mipmap.default_image, R.mipmap.default_image, new RoundedCornersTransformation(mContext, 6, 6));
            // BaseQuickAdapter's setGone with true keeps the delete button visible on every photo.
            helper.setGone(R.id.delete, true);
            // Registering both ids routes their clicks to the item-child listener set in
            // initRecyclerviewImg.
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.iv_img);
        }
    }

}
