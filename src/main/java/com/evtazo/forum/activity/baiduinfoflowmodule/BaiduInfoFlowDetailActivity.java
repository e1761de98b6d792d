/*
 * Shows a web article in an embedded web-view fragment, with a bottom bar for the like count, the
 * comment count, writing a comment and sharing. init reads url, title and id from the extras,
 * loads the fragment, builds the comment popup and fetches the item's detail from the server. Each
 * time the fragment reports a loaded URL, the url field is replaced and the detail is fetched
 * again after 500 ms. The detail field is shared state: bindDetail draws the counts, like icon and
 * bar visibility from it. The like and comment requests update that state on success and call
 * bindDetail again. Comments are typed into a bottom popup built once in init; liking and writing
 * a comment first send users who are not logged in to the login screen.
 */
package com.evtazo.forum.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtazo.forum.R;
import com.evtazo.forum.activity.LoginActivity;
import com.evtazo.forum.base.BaseActivity;
import com.evtazo.forum.entity.baiduflow.BaiduInfoDetail;
import com.evtazo.forum.entity.baiduflow.BaiduInfoPraise;
import com.evtazo.forum.entity.baiduflow.BaiduInfoReplay;
import com.evtazo.forum.entity.baiduflow.BaseResult;
import com.evtazo.forum.webviewlibrary.SystemWebViewFragment;
import com.evtazo.forum.webviewlibrary.SystemWebviewActivity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import modules.app.base.api.FeedApi;
import modules.app.base.util.DisplayHelper;
import modules.app.base.util.MainHandler;
import modules.common.account.user.UserManager;
import modules.common.net.HttpClientProvider;
import modules.common.utils.AppContextHolder;
import modules.common.utils.LogHelper;
import modules.common.utils.StringHelper;
import modules.common.utils.drawable.DrawableTinter;
import modules.ui.popup.CustomPopup;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaiduInfoFlowDetailActivity extends BaseActivity {
    /**
     * These bound views, plus linPoiDetailBottom below, are assigned by ButterKnife.bind in init
     * and are null before it.
     */
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_write_comment)
    public LinearLayout llWriteComment;
    @BindView(R.id.pai_zan_num)
    public TextView paiZanNum;
    @BindView(R.id.imv_like)
    public ImageView imvLike;
    @BindView(R.id.pai_comment_num)
    public TextView paiCommentNum;
    @BindView(R.id.imv_comment)
    public ImageView imvComment;
    @BindView(R.id.pai_write_comment)
    public ImageView paiWriteComment;
    @BindView(R.id.imv_red_packet)
    public ImageView imvRedPacket;
    @BindView(R.id.pai_share)
    public RelativeLayout paiShare;
    @BindView(R.id.pai_comment)
    public RelativeLayout paiComment;
    @BindView(R.id.rl_pai_detail_like)
    public RelativeLayout rlPaiDetailLike;
    @BindView(R.id.pai_image_share)
    public ImageView paiImageShare;
    @BindView(R.id.rl_red_packet)
    public RelativeLayout rlRedPacket;

    /**
     * Created in init; initPublishPopup uses its root layout as the dim view, so the fragment must
     * exist first.
     */
    public SystemWebViewFragment webFragment;
    /**
     * Comes from the "id" extra and is sent as "id" in every detail request.
     */
    public String feedId;
    public CustomPopup popup;
    public View popupView;
    public TextView publishView;
    public EditText commentEdit;
    public ImageView chooseImage;
    /**
     * Starts as the "url" extra and is replaced by each URL the web fragment reports as loaded, so
     * detail requests follow the page being shown.
     */
    public String url;
    /**
     * Stays null until the first successful detail response; toggleLike, postComment and the
     * comment-list click all check it first.
     */
    public BaiduInfoDetail detail;
    @BindView(R.id.lin_poi_detail_bottom)
    public LinearLayout linPoiDetailBottom;

    /**
     * Copies all of this screen's extras and then overwrites "url", so values such as the title
     * carry over to the new web page screen.
     */
    private void openWebviewPage(String url) {
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        bundle.putString("url", url);
        Intent intent = new Intent(mContext, SystemWebviewActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (commentEdit == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null while the edit text is not attached to a window, and in that
        // case nothing is hidden.
        if (commentEdit.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", feedId);
        map.put("url", url);
        // Sends the item id and the current url as a map; Retrofit on Android runs these callbacks
        // on the main thread, so they can touch views directly.
        HttpClientProvider.getInstance().createService(FeedApi.class).createFeed("https://matrix.qianfanyun.com/app/feed/create", map)
                .enqueue(new Callback<BaseResult<BaiduInfoDetail>>() {
                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoDetail>> call, Throwable t) {
                        // The failed state's click listener, set in init, calls loadDetail again;
                        // the toast shows the throwable's message.
                        mLoadingView.showFailed(0);
                        Toast.makeText(BaiduInfoFlowDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoDetail>> call, Response<BaseResult<BaiduInfoDetail>> response) {
                        // The loading view is dismissed for any HTTP response; only status 200
                        // counts as success and fills the shared detail.
                        mLoadingView.dismissLoadingView();
                        if (response.code() == 200) {
                            detail = response.body().data;
                            bindDetail();
                        } else {
                            mLoadingView.showFailed(0);
                        }
                    }

                });
    }

    /**
     * 绑定状态
     */
    private void bindDetail() {
        setLikeNum(detail.like_num);
        setCommentNum(detail.reply_num);
        setLikeIcon(detail.is_like);

        // A feed_id of "0" hides the bottom bar; any other value, null included, shows it.
        if ("0".equals(detail.feed_id)) {
            linPoiDetailBottom.setVisibility(View.GONE);
        } else {
            linPoiDetailBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示是否点赞
     *
     * @param isLike 0未点赞 1已点赞
     */
    private void setLikeIcon(String isLike) {
        try {
            // "0" shows the plain icon; any other value, null included, shows the selected icon
            // tinted with the app's main color. Any exception from loading or tinting is printed
            // and the icon is left as it was.
            if ("0".equals(isLike)) {
                imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
            } else {
                imvLike.setImageDrawable(DrawableTinter.tint(ContextCompat.getDrawable(BaiduInfoFlowDetailActivity.this, R.mipmap.ic_forum_like_selected), ConfigHelper.getColorMainInt(BaiduInfoFlowDetailActivity.this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点赞数
     *
     * @param likeNum
     */
    private void setLikeNum(String likeNum) {
        // Empty or "0" hides the badge but keeps its space (INVISIBLE) and leaves its old text;
        // other values set the text and reposition both badges.
        if (StringHelper.isEmpty(likeNum) || "0".equals(likeNum)) {
            paiZanNum.setVisibility(View.INVISIBLE);
        } else {
            paiZanNum.setText(String.valueOf(likeNum));
            paiZanNum.setVisibility(View.VISIBLE);

            alignCountViews();
        }
    }

    /**
     * 初始化评论弹窗
     */
    private void initPublishPopup() {
        // Inflated with no parent; the popup's width and height below decide its size.
        popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_publish_comment, null);
        publishView = popupView.findViewById(R.id.tv_publish);

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, and postComment rejects an empty string.
                postComment(commentEdit.getText().toString());
            }
        });

        commentEdit = popupView.findViewById(R.id.edit);
        chooseImage = popupView.findViewById(R.id.iv_choose_image);

        // The 138 dp height is turned into pixels for this screen, the popup spans the full width,
        // and INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the keyboard open under it while the web
        // fragment's root is dimmed black at 0.7.
        popup = CustomPopup.create()
                .setContentView(popupView)// 布局
                .setFocusAndOutsideEnable(true)// 点击外部消失
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)// 输入法模式
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setBackgroundDimEnable(true)// 设置背景是否变暗
                .setClippingEnable(true)// 能否超出边界
                .setDimValue(0.7f)// 背景暗值
                .setDimView(webFragment.getRootLayout())
                .setDimColor(Color.BLACK)// 背景颜色
                .setHeight(DisplayHelper.dp2px(this, 138.0f))// 高度
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)// 宽度
                .setAnimationStyle(R.style.BottomPopAnim)
                .apply()
                .setOnDismissListener(() -> {
                    // Shows the bottom bar again, which showCommentPopup hid, and hides the
                    // keyboard 500 ms later.
                    linPoiDetailBottom.setVisibility(View.VISIBLE);
                    MainHandler.getInstance().postDelayed(() -> hideKeyboard(), 500L);
                }); // popup消失后
    }

    /**
     * 点赞
     */
    private void toggleLike() {
        // Users who are not logged in go to the login screen and no request is sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }
        // The toast appears when detail is still null; the request below runs only once detail
        // exists.
        if (detail == null) {
            Toast.makeText(mContext, "等待数据加载完成", Toast.LENGTH_SHORT).show();
        }
        if (detail != null) {

            Map<String, Object> params = new HashMap<>();
            params.put("feed_id", detail.feed_id);
            params.put("reply_id", "0");
            // Sends the current is_like as "unlike": for example "1" (already liked) asks to
            // unlike, and "0" asks to like.
            params.put("unlike", detail.is_like);

            HttpClientProvider.getInstance().createService(FeedApi.class).likeFeed("https://matrix.qianfanyun.com/app/feed/like", params)
                    .enqueue(new Callback<BaseResult<BaiduInfoPraise>>() {
                        @Override
                        public void onFailure(Call<BaseResult<BaiduInfoPraise>> call, Throwable t) {
                            Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<BaseResult<BaiduInfoPraise>> call, Response<BaseResult<BaiduInfoPraise>> response) {
                            if (response.code() == 200) {
                                // The local flag flips only after an HTTP 200; the new count is
                                // taken from the server's reply, not computed here.
                                if ("0".equals(detail.is_like)) {
                                    detail.is_like = "1";
                                } else {
                                    detail.is_like = "0";
                                }
                                detail.like_num = response.body().data.like_num;
                                bindDetail();
                            } else {
                                Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 提交评论
     *
     * @param comment
     */
    private void postComment(String comment) {
        // Only a zero-length string is rejected here; text made of spaces is still sent.
        if (comment.isEmpty()) {
            Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (detail == null) {
            Toast.makeText(mContext, "等待数据加载完成", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("feed_id", detail.feed_id);
        params.put("reply_id", "0");
        params.put("content", comment);

        HttpClientProvider.getInstance().createService(FeedApi.class).replyFeed("https://matrix.qianfanyun.com/app/feed/reply", params)
                .enqueue(new Callback<BaseResult<BaiduInfoReplay>>() {
                    @Override
                    public void onFailure(Call<BaseResult<BaiduInfoReplay>> call, Throwable t) {
                        Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BaseResult<BaiduInfoReplay>> call, Response<BaseResult<BaiduInfoReplay>> response) {
                        if (response.code() == 200) {
                            // The new count comes from the server reply; clearCommentInput empties
                            // the field, closes the popup and hides the keyboard before the bar is
                            // redrawn.
                            detail.reply_num = response.body().data.reply_num;
                            clearCommentInput();
                            bindDetail();
                        } else {
                            Toast.makeText(AppContextHolder.getContext(), "接口请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

    }

    /**
     * 重置输入
     */
    private void clearCommentInput() {
        commentEdit.setText("");
        popup.dismiss();
        hideKeyboard();
    }

    /**
     * 设置评论
     *
     * @param commentNum
     */
    private void setCommentNum(String commentNum) {
        // For empty or "0" the badge is hidden but its text is still set, e.g. to "0"; the old
        // text is not left behind as it is in setLikeNum.
        if (StringHelper.isEmpty(commentNum) || "0".equals(commentNum)) {
            paiCommentNum.setVisibility(View.INVISIBLE);
            paiCommentNum.setText(String.valueOf(commentNum));
        } else {
            paiCommentNum.setVisibility(View.VISIBLE);
            paiCommentNum.setText(String.valueOf(commentNum));
            alignCountViews();
        }


    }

    /**
     * 根据imvComment布局改变Paicommentnum的位置
     */
    private void alignCountViews() {
        // Widths and positions are known only after layout, so each badge is placed in a one-shot
        // global layout listener that removes itself on its first call.
        ViewTreeObserver vto1 = paiCommentNum.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiCommentNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Centres the badge a little left of the icon's right edge, e.g. right 300 and
                // width 25 give x = 300 - 10 = 290. The Y shift uses integer division, so a height
                // of 30 moves it up by 7.
                float x = imvComment.getRight() - paiCommentNum.getWidth() / 2.5f;
                paiCommentNum.setX(x);
                paiCommentNum.setTranslationY(-paiCommentNum.getHeight() / 4);
            }
        });

        ViewTreeObserver vto2 = paiZanNum.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiZanNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                float x = imvLike.getRight() - paiZanNum.getWidth() / 2.5f;
                paiZanNum.setX(x);

                LogHelper.info("pai_zan_num_x===>" + paiZanNum.getX() + "pai_zan_num_trans===>" + paiZanNum.getTranslationX() + "width===>" + paiZanNum.getWidth());
                // Copies the comment badge's Y so both badges sit on the same line.
                paiZanNum.setY(paiCommentNum.getY());
            }
        });
    }

    /**
     * 展示键盘
     */
    private void showKeyboard() {
        if (commentEdit == null) {
            return;
        }
        // The keyboard is asked for only when the edit text is attached to a window, after it is
        // given focus.
        if (commentEdit.getWindowToken() != null) {
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentEdit, 0);
        }
    }


    /**
     * 底部弹出评论弹窗
     *
     * @param anchorView
     */
    private void showCommentPopup(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Shows the popup at the bottom-left, passing the negative of the anchor's screen Y as the
        // offset.
        popup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

        // The 500 ms delay lets the popup attach first; before that the edit text has no window
        // token and showKeyboard does nothing.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500L);

        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();

        // The bottom bar stays hidden while the popup is open; the popup's dismiss listener shows
        // it again.
        linPoiDetailBottom.setVisibility(View.GONE);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidu_info_flow_detail);
        ButterKnife.bind(this);

        setSlideBack();

        // Expects extras with "url", "title" and "id"; the title goes only to the web fragment.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        LogHelper.debug("oldurl=============================" + "oldurl" + url);
        String title = bundle.getString("title");
        feedId = bundle.getString("id");

        webFragment = SystemWebViewFragment.newInstance(url, title);
        // Every URL the fragment reports replaces the url field and triggers a new detail fetch
        // 500 ms later.
        webFragment.setOnUrlLoadedListener(new SystemWebViewFragment.OnUrlLoadedListener() {
            @Override
            public void onUrlLoaded(final String url) {
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaiduInfoFlowDetailActivity.this.url = url;
                        loadDetail();
                    }
                }, 500L);
            }
        });

        // The fragment is created before initPublishPopup, because the popup's dim view is the
        // fragment's root layout.
        loadRootFragment(R.id.fl_container, webFragment);
        initPublishPopup();

        // The loading state stays until the first detail response arrives, and the failed state
        // below offers a retry.
        mLoadingView.showLoading();

        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetail();
            }
        });

        // The first fetch uses the url from the extras; later fetches use URLs reported by the
        // fragment.
        loadDetail();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        // Back navigates inside the web fragment first and closes the screen only when the
        // fragment does not handle it.
        if (!webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ll_write_comment, R.id.pai_comment, R.id.pai_share, R.id.rl_pai_detail_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Users who are not logged in go to the login screen; users who are logged in get the
            // comment popup anchored to the clicked view.
            case R.id.ll_write_comment: {
                if (!UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                showCommentPopup(view);
            }
            break;
            case R.id.rl_pai_detail_like: {
                toggleLike();
            }
            break;
            case R.id.pai_comment: {
                // Opens the detail's reply_url in a new web page screen, and does nothing until
                // the detail has loaded.
                if (detail != null)
                    openWebviewPage(detail.reply_url);
            }
            break;
            case R.id.pai_share: {
                webFragment.share();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 同步 Cookie
     *
     * @param url 需要同步的url
     */
    public void synCookies(Context context, String url) {
        // Turns cookie acceptance on, removes session cookies, sets the given cookie string for
        // the url, then syncs the cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        String cookie = "chk=1";
        cookieManager.setCookie(url, cookie);//修改
        CookieSyncManager.getInstance().sync();
    }
}
