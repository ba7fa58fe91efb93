/*
 * Shows one comment with its paged replies and lets the user reply to it or to a reply, delete
 * their own items, or report others. onPostInject reads the comment, trace id and type from the
 * intent, fills the header and reply list, then loads page 1; stopping a scroll on the last row
 * loads the next page until an empty page sets isLoadEnd. commentId holds the target of the next
 * reply: tapping a reply points it at that reply, while tapping the header text, or the keyboard
 * closing over an empty box, points it back at the main comment. Successful adds and deletes
 * refresh the list and post EventBus events that carry at most the first two replies.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.ReplyCommentNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.ui.home.Adapter.CommentAdapter;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.KeyBoardUtils;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;

public class CommentReplyActivity extends BaseActivity {

    @BindView(R.id.avater_tv_video)
    ImageView avaterTvVideo;
    @BindView(R.id.name_tv_video)
    TextView nameTvVideo;
    @BindView(R.id.content_tv_video)
    TextView contentTvVideo;
    @BindView(R.id.state_video)
    TextView stateVideo;
    @BindView(R.id.time_tv_video)
    TextView timeTvVideo;
    @BindView(R.id.view5)
    View itemDivider;
    @BindView(R.id.rv_reply_list)
    RecyclerView rvReplyList;
    @BindView(R.id.ll_pinlun)
    LinearLayout llPinlun;
    @BindView(R.id.edit_video_details)
    EditText editVideoDetails;
    @BindView(R.id.collect_video_details)
    ImageView collectVideoDetails;
    @BindView(R.id.share_video_details)
    ImageView shareVideoDetails;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.ll_all_reply)
    LinearLayout llAllReply;


    private CommentAdapter replyCommentAdapter;
    //全部评论  回复评论列表
    private ArrayList<SnsCommentModel> snsCommentModels = new ArrayList<>();


    /*
     * -----------变量值
     * */
    //页数
    private int page = 1;
    /**
     * Target id for the next sent reply; onPostInject sets it to the main comment before any send
     * is possible.
     */
    private int commentId = -1;
    /**
     * Set once a page comes back empty; after that the scroll listener requests nothing more.
     */
    private boolean isLoadEnd = false;
    private SnsCommentModel snsCommentModel;
    /**
     * From the "traceId" extra, defaulting to 0; sent with add_comment and placed in the posted
     * events.
     */
    private int trace_id;
    public AlertDialog deleteDialog;
    private String type = "";
    /**
     * Kept in a field so onResume adds the layout listener only on the first resume.
     */
    private View.OnLayoutChangeListener keyboardLayoutListener;

    public static void into(Context context, String type, int trace_id, SnsCommentModel snsCommentModel) {
        // The comment travels as a Serializable extra, matching the getSerializableExtra read in
        // onPostInject.
        context.startActivity(new Intent(context, CommentReplyActivity.class).putExtra("type", type).putExtra("SnsCommentModel", snsCommentModel).putExtra("traceId", trace_id));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_comment_reply);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        // Callers must supply the comment, because comment_id is read from it without a null check
        // two lines below.
        snsCommentModel = (SnsCommentModel) getIntent().getSerializableExtra("SnsCommentModel");
        trace_id = getIntent().getIntExtra("traceId", 0);
        type = getIntent().getStringExtra("type");
        commentId = snsCommentModel.comment_id;
        setTitle(getString(R.string.detail_comment));
        initView();
        // page is 1 here, so this first load replaces the list.
        getReplyData(page);
    }

    /*
     * 获取回复列表
     * */
    private void getReplyData(final int listPage) {
        // A nonempty page appends to the list and advances page; page 1 first clears the list, and
        // an empty page sets isLoadEnd instead.
        new SnsCommentModel().get_comment_reply(snsCommentModel.comment_id, listPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object model) {
                hideLoading();
                if (model != null) {
                    ArrayList modelList = (ArrayList) model;
                    if (listPage == 1) {
                        snsCommentModels.clear();
                    }
                    if (modelList.size() != 0) {
                        snsCommentModels.addAll(modelList);
                        replyCommentAdapter.notifyDataSetChanged();
                        // page only advances when a page has data; for example, after pages 1 and
                        // 2 arrive, page is 3 and the next scroll requests 3.
                        page++;
                    } else {
                        isLoadEnd = true;
                    }
                }
                // The reply section is hidden whenever the list is empty, including after a null
                // response.
                if (snsCommentModels.size() != 0) {
                    llAllReply.setVisibility(View.VISIBLE);
                } else {
                    llAllReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel err) {
                hideLoading();
            }
        });
    }

    /*
     * 获取回复列表
     * */
    private void getReplyData() {
        page = 1;
        // Quiet reload used after posting: no loading indicator is shown, and the list is replaced
        // only when page 1 returns rows.
        new SnsCommentModel().get_comment_reply(snsCommentModel.comment_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object model) {
                if (model != null) {
                    ArrayList modelList = (ArrayList) model;
                    if (modelList.size() != 0) {
                        snsCommentModels.clear();
                        snsCommentModels.addAll(modelList);
                        replyCommentAdapter.notifyDataSetChanged();
                        // Sets page to 2 so that later scrolling continues after the reloaded
                        // first page.
                        page++;
                        // subList gives a view backed by snsCommentModels, not a copy, so the
                        // event's reply list reflects later changes to that list.
                        EventBus.getDefault().post(new ReplyCommentNotificationBean(1, 0, snsCommentModel.comment_id, "", type, snsCommentModels.size() > 2 ? snsCommentModels.subList(0, 2) : snsCommentModels));
                    } else {
                        isLoadEnd = true;
                    }
                }
                if (snsCommentModels.size() != 0) {
                    llAllReply.setVisibility(View.VISIBLE);
                } else {
                    llAllReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel err) {

            }
        });
    }

    private void initView() {
        if (snsCommentModel != null) {
            Glide.with(mContext).load(snsCommentModel.comment_memberavatar).bitmapTransform(new CropCircleTransformation(mContext)).crossFade().into(avaterTvVideo);
            nameTvVideo.setText(snsCommentModel.comment_membername);
            contentTvVideo.setText(snsCommentModel.comment_content);
            // comment_is_own of 1 turns the header action into delete, otherwise report; the
            // boolean is also stored as the view's tag.
            if (snsCommentModel.comment_is_own == 1) {
                stateVideo.setText(getString(R.string.delete));
                stateVideo.setTag(true);
            } else {
                stateVideo.setText(getString(R.string.report));
                stateVideo.setTag(false);
            }
            timeTvVideo.setText(DateTransUtils.intToDate(snsCommentModel.comment_addtime));
            rvReplyList.setLayoutManager(new LinearLayoutManager(mContext));
            replyCommentAdapter = new CommentAdapter(mContext, snsCommentModels, new CommentAdapter.CommentOptionListener() {
                @Override
                public void onClick(boolean isSelfComment, int commentId, int position) {
                    // The reply's list position is passed so a confirmed delete can remove that
                    // exact row.
                    doDeleteOrReportOption(position, isSelfComment, commentId);
                }

                @Override
                public void onReplyClick(int position, int replyPosition, String replyCommentName) {

                }
            });
            rvReplyList.setAdapter(replyCommentAdapter);
            replyCommentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Replying to a reply targets that reply's id, and the hint names its author.
                    commentId = snsCommentModels.get(position).comment_id;
                    editVideoDetails.setHint(getString(R.string.reply_other, snsCommentModels.get(position).comment_membername));
                    editVideoDetails.requestFocus();
                    editVideoDetails.setFocusable(true);
                    editVideoDetails.setFocusableInTouchMode(true);
                    KeyBoardUtils.ShowKeyboard(editVideoDetails);
                }
            });
            rvReplyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (isLoadEnd) {
                        return;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int childCount = recyclerView.getChildCount();
                    // Loads more only when scrolling has stopped and the last adapter row is
                    // visible; for example, with 20 rows loaded, stopping with row 19 visible
                    // requests the current page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                        getReplyData(page);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (keyboardLayoutListener == null) {
            keyboardLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Worked example: with a decor height of 1800, the threshold is 1800 * 2 / 3 =
                // 1200, so a visible bottom of 1200 or more passes the check, while 1100 does not.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();// 获取屏幕的高度
                // 可见区域底部不低于屏幕高度的2/3时视为键盘已收起
                if (bottom != 0 && oldBottom != 0 && screenHeight * 2 / 3 <= r.bottom) {
                    // Only an empty box resets the target, so a partly typed reply keeps its
                    // reply-to target when the keyboard closes.
                    if (editVideoDetails.getText() == null || editVideoDetails.getText().toString().trim().length() == 0) {
                        commentId = snsCommentModel.comment_id;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                    }
                }
            }
            };
            // Fires on every layout change of the window's root view, which is how keyboard show
            // and hide are noticed.
            getWindow().getDecorView().addOnLayoutChangeListener(keyboardLayoutListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hides the soft keyboard whenever the screen stops.
        KeyBoardUtils.HideKeyboard(editVideoDetails);
    }

    /*
     * ---------评论回复删除评论
     * */
    private void delelteComment(final int position1, int comment_id) {
        new MemberModel().del_comment(comment_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object model) {
                // Posted after every successful delete, whether of the header comment or of a
                // reply.
                EventBus.getDefault().post(new CommentNotificationBean(0, trace_id, "del_comment"));
                // Position -1 marks the header comment; deleting it posts an event with a null
                // reply list and closes the screen.
                if (position1 == -1) {
                    EventBus.getDefault().post(new ReplyCommentNotificationBean(0, trace_id, snsCommentModel.comment_id, "", type, null));
                    finish();
                } else {
                    // Otherwise the reply row at that position is removed, and the event carries
                    // the updated first two replies.
                    snsCommentModels.remove(position1);
                    replyCommentAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new ReplyCommentNotificationBean(0, 0, snsCommentModel.comment_id, "", type, snsCommentModels.size() > 2 ? snsCommentModels.subList(0, 2) : snsCommentModels));
                }

                if (snsCommentModels.size() != 0) {
                    llAllReply.setVisibility(View.VISIBLE);
                } else {
                    llAllReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel err) {
                ToastUtil.showShortToast(err.getErrorMsg());
            }
        });
    }

    /*
    *
    * -------发表评论
    * */
    private void addComment(final int commentId1, final String content1) {
        // commentId1 is either the main comment id or a reply id, depending on what the user
        // tapped last.
        new MemberModel().add_comment(trace_id, commentId1, content1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object model) {
                editVideoDetails.setHint(getString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                // Reloads page 1 so the new reply shows; the server's success message arrives as a
                // String model.
                getReplyData();
                ToastUtil.showShortToast((String) model);
                EventBus.getDefault().post(new CommentNotificationBean(1, trace_id, "add_comment"));

            }

            @Override
            public void failed(ResultsModel err) {
                ToastUtil.showShortToast(err.getErrorMsg());
                // The send handler cleared the box before the request, so the text is put back
                // with the caret at its end.
                editVideoDetails.setText(content1);
                editVideoDetails.setSelection(content1.length());
            }
        });
    }

    @OnClick(R.id.state_video)
    public void onViewClicked() {
        // Position -1 tells the delete path that the header comment is being removed.
        doDeleteOrReportOption(-1, snsCommentModel.comment_is_own == 1, snsCommentModel.comment_id);
    }

    /*删除,举报*/
    public void doDeleteOrReportOption(final int position, boolean is_self, int comment_id) {
        if (is_self) {
            // The dialog is kept in a field so the cancel button can dismiss it; confirming calls
            // delelteComment.
            deleteDialog = new AlertDialog.Builder(mContext).setMessage(getString(R.string.delete_sure)).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delelteComment(position, comment_id);
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            }).create();
            deleteDialog.show();
        } else {
            Intent intent = new Intent(mContext, ReportActivity.class);
            intent.putExtra("item_id", comment_id);
            intent.putExtra("item_type", 3);
            intent.putExtra("is_trace", 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_send_comment)
    public void onSendCommentClicked() {
        String content = editVideoDetails.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input such as "   " becomes empty, shows a
        // toast and sends nothing.
        if (content != null && content.length() != 0) {
            // The box is cleared before the request, and addComment's failure path restores the
            // text.
            editVideoDetails.getText().clear();
            addComment(commentId, content);
        } else {
            ToastUtil.showShortToast(getString(R.string.not_empty_comment));
        }
    }

    @OnClick(R.id.content_tv_video)
    public void onContentClicked() {
        // Tapping the main comment text points the next reply back at the main comment.
        commentId = snsCommentModel.comment_id;
        editVideoDetails.setHint(getString(R.string.write_comment));
        editVideoDetails.requestFocus();
        KeyBoardUtils.ShowKeyboard(editVideoDetails);
    }

    @OnClick(R.id.avater_tv_video)
    public void onAvatarClicked() {
        // Ignores rapid repeated taps so the profile screen opens only once.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The member id is passed as a string.
        PersonalPageActivity.into(mContext, snsCommentModel.comment_memberid + "");
    }
}
