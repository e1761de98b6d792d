package com.evtazo.forum.base.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtazo.forum.MyApplication;
import com.evtazo.forum.R;
import com.evtazo.forum.activity.Pai.PaiLikeListActivity;
import com.evtazo.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.evtazo.forum.entity.AttachesEntity;
import com.evtazo.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.evtazo.forum.entity.pai.PaiRecommendEntity;
import com.evtazo.forum.entity.pai.TopicEntity;
import com.evtazo.forum.fragment.adapter.CompanyRenZhengAdapter;
import com.evtazo.forum.fragment.adapter.PaiRecommendAdPagerAdapter;
import com.evtazo.forum.util.StaticUtil;
import com.evtazo.forum.wedgit.CircleIndicator;
import com.evtazo.forum.wedgit.CycleViewPager;
import com.evtazo.forum.wedgit.UserLevelLayout;
import com.evtazo.forum.wedgit.YcNineImageLayout.YcNineGridView;
import com.evtazo.forum.wedgit.listVideo.widget.CircleProgressView;
import com.evtazo.forum.wedgit.listVideo.widget.ListTextureVideoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.expandablelayout.ExpandableTextview;

import common.base.image.util.DrawableTintUtils;
import common.base.image.util.ImageUrlUtils;
import common.forum.app.config.ScreenConfig;
import common.forum.app.pai.adapter.listener.AllRepliesClickListener;
import common.forum.app.pai.adapter.listener.ReplyClickListener;
import common.forum.app.player.CoverMediaPlayerCallback;
import common.forum.app.player.VideoDownloadCallback;
import common.forum.app.util.CommonUtils;
import common.forum.app.util.ImageLoadUtils;
import common.forum.app.util.ReplyTextUtils;
import common.forum.app.video.download.VideoDownloadManager;
import common.forum.app.widget.dialog.ReplyActionDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import network.DownloadCall;

/**
 * A RecyclerView holder that caches child views by id and offers setters that return this for
 * chaining. It also keeps the running video download so it can be canceled.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{
    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
    }
    // 保存视图
    public final SparseArray<View> viewCache = new SparseArray<>();
    public View rootView;
    /**
     * Holder-level tag set by setTag; separate from the view tags set by setViewTag.
     */
    public Object tag;
    /**
     * The download started by loadVideo. It is null until a call is created.
     */
    public DownloadCall dataSource;


    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId     The view id.
     * @param imageResId The image resource id.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setImageResource(int viewId, @DrawableRes int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Will set text to a TextView.
     *
     * @param viewId The view id.
     * @param value The text to put in the text view.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Will set the text of a TextView links clickable.
     *
     * @param viewId The view id.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setLinkify(int viewId) {
        Linkify.addLinks((TextView)findView(viewId), Linkify.ALL);
        return this;
    }

    /**
     * Will set an uri to a ImageView
     *
     * @param viewId The view id.
     * @param uri The uri to parse to the image view.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setImageUriParsed(int viewId, String uri) {
        SimpleDraweeView view = findView(viewId);
        // The string is parsed here; setImageUri takes a Uri that is already parsed.
        ImageLoadUtils.loadImageUri(view, Uri.parse(uri));
        return this;
    }

    public BaseViewHolder setImageUri(int viewId, Uri uri) {
        SimpleDraweeView view = findView(viewId);
        view.setImageURI(uri);
        return this;
    }

    public BaseViewHolder setImageUriString(int viewId, String uri) {
        SimpleDraweeView view = findView(viewId);
        view.setImageURI(uri);
        return this;
    }

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param color A color, not a resource id.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setBackgroundColor(int viewId, @ColorInt int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Will set the image of an ImageView from a drawable.
     *
     * @param viewId The view id.
     * @param drawable The image drawable.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setLikeIcon(Context context,int viewId, int flag) {
        ImageView view = findView(viewId);
        // Only flag 1 counts as liked and gets the icon tinted with the main colour; any other
        // value shows the plain icon.
        if (flag==1){
            view.setImageDrawable(DrawableTintUtils.tint(ContextCompat.getDrawable(context,R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
        }else{
            view.setImageResource(R.mipmap.icon_pai_zan);
        }
        return this;
    }
    /**
     * Will set background of a view.
     *
     * @param viewId The view id.
     * @param backgroundRes A resource to use as a background.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setBackgroundResource(int viewId, @DrawableRes int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }


    /**
     * Hides the tapped view, then starts the video download for this holder.
     */
    public class HideOnClickListener implements View.OnClickListener{
        public String videoUrl;
        public Context context;
        public Set<ListTextureVideoView> mCurrentViews;

        public HideOnClickListener(String videoUrl, Context context, Set<ListTextureVideoView> mCurrentViews) {
            this.videoUrl = videoUrl;
            this.context = context;
            this.mCurrentViews = mCurrentViews;
        }

        @Override
        public void onClick(View view) {
            // The tapped view is hidden before loading, so the button is gone while the download
            // runs.
            view.setVisibility(View.GONE);
            loadVideo(videoUrl, context, mCurrentViews);
        }
    }

    private void loadVideo(String videoUrl,Context context, Set<ListTextureVideoView> mCurrentViews){
        final SimpleDraweeView sdv_cover = findView(R.id.sdv_cover);
        final ListTextureVideoView mTextureVideoView = findView(R.id.videoView);
        final CircleProgressView mCircleProgressView = findView(R.id.circleProgressView);
        final ImageView imv_play = findView(R.id.imv_play);
        mCircleProgressView.setVisibility(View.VISIBLE);
        // The "isLoading" tag keeps repeated taps from starting a second download for the same
        // video view. The progress view is still shown on every call.
        if (mTextureVideoView.getTag() != "isLoading"){
            // 设置点击播放后赋值
            mTextureVideoView.setTag("isLoading");
            VideoDownloadManager.getInstance().download(videoUrl, new VideoDownloadCallback(context, sdv_cover, imv_play, mCircleProgressView, mTextureVideoView, mCurrentViews) {
                @Override
                public void onCallCreated(DownloadCall dataSource) {
                    super.onCallCreated(dataSource);
                    // The call is kept on the holder so cancelVideoLoad can stop this download
                    // later.
                    BaseViewHolder.this.dataSource = dataSource;
                }
            });
        }
    }

    /**
     * Cancels a running video download and shows the cover and play button again.
     */
    public void cancelVideoLoad() {
        SimpleDraweeView sdv_cover = findView(R.id.sdv_cover);
        CircleProgressView mCircleProgressView = findView(R.id.circleProgressView);
        ImageView imv_play = findView(R.id.imv_play);
        // The field is read once into a local. The UI is reset only when a call exists and is not
        // already canceled, so a second cancel leaves the views untouched.
        DownloadCall call = dataSource;
        if (call != null && !call.isCanceled()) {
            dataSource.cancel();
            mCircleProgressView.setProgress(0.0f);
            mCircleProgressView.setVisibility(View.GONE);
            imv_play.setVisibility(View.VISIBLE);
            sdv_cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Will set a proress to a progress bar.
     *
     * @param viewId The view id.
     * @param progress The progress.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * Will set a proress to a progress bar.
     *
     * @param viewId The view id.
     * @param progress The progress.
     * @param max The max value of a progress.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // The max is set before the progress, so the new progress is not clamped to the old max.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * Will set the rating star of a RatingBar.
     *
     * @param viewId The view id.
     * @param rating The rating.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * Will set the rating star of a RatingBar.
     *
     * @param viewId The view id.
     * @param max The max value of the rating.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);
        // The max is set before the rating, so the rating is applied against the new range.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * Will set the on check listener of a CompoundButton.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setCheckedChangeListener(int viewId,
                                                   CompoundButton.
                                                           OnCheckedChangeListener listener) {
        CompoundButton view = findView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * Will set the on click listener of a view.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Will set the on click listener of a view.
     *
     * @param viewId The view id.
     * @param clickListener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setItemClickListener(int viewId, BaseQuickAdapter.OnItemChildClickListener clickListener) {
        View view = findView(viewId);
        // The holder is written into the listener before it is attached. A listener instance
        // shared by several holders keeps only the last holder assigned.
        clickListener.baseViewHolder = this;
        view.setOnClickListener(clickListener);
        return this;
    }


    /**
     * Will set the on item click listener of a AdapterView.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */

    public BaseViewHolder setOnItemClickListener(int viewId,     AdapterView.OnItemClickListener listener){
        AdapterView view = findView(viewId);
        view.setOnItemClickListener(listener);
        return this;
    }

    /**
     * Will set the on long click listener of a view.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setOnLongClickListener(int viewId,
                                                 View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
    /**
     * Will set the on long click listener of a view.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setOnItemLongClickListener(int viewId,
                                                     AdapterView.OnItemLongClickListener listener){
        AdapterView view = findView(viewId);
        view.setOnItemLongClickListener(listener);
        return this;
    }


    /**
     * Will set the on Item selected listener of a AdapterView
     *
     * @param viewId The view id
     * @param listener The listener to add
     *
     * @return The BaseViewHolder for chaining
     */
    public BaseViewHolder setOnItemSelectedListener(int viewId,
                                                    AdapterView.OnItemSelectedListener listener){
        AdapterView view = findView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }


    /**
     * Will set the on touch listener of a view.
     *
     * @param viewId The view id.
     * @param listener The listener to add.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setOnTouchListener(int viewId,
                                             View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }


    /**
     * Will set the visibility of a view.
     *
     * @param viewId The view id.
     * @param visibility The new visibility of the view.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setVisible(int viewId, boolean visibility) {
        View view = findView(viewId);
        // false gives INVISIBLE, so the view keeps its space; use hideView for GONE.
        view.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setNineGridData(int position,int viewId, InfoFlowPaiEntity infoFlowBean) {
        YcNineGridView view = findView(viewId);
        // The ad flag comes from the entity; the second argument is always false here.
        view.setData(infoFlowBean,false,infoFlowBean.getIs_ad());
        return this;
    }

    public YcNineGridView getNineGridView(int viewId) {
        return findView(viewId);
    }

    public YcNineGridView getNineGridViewWithTag(int viewId,InfoFlowPaiEntity infoFlowBean) {
        YcNineGridView mNineGridView = findView(viewId);
        // The entity is stored as the grid view's own tag, not the holder's tag.
        mNineGridView.setTag(infoFlowBean);
        return mNineGridView;
    }

    public BaseViewHolder setAlpha(int viewId, float value) {
        // On API 11 and above the view alpha is set directly. Older versions hold the value with a
        // zero-length AlphaAnimation kept by fillAfter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * Will set the selected state of a view.
     *
     * @param viewId The view id.
     * @param selected The select state of the view.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setChecked(int viewId, boolean selected) {
        // Views that are neither a CompoundButton nor a CheckedTextView are left unchanged.
        View view = findView(viewId);
        // view could be a CompoundButton or a CheckedTextView.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(selected);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(selected);
        }
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setUnderlinedTypeface(int viewId, android.graphics.Typeface face) {
        TextView view = findView(viewId);
        view.setTypeface(face);
        // OR-ing keeps the paint flags already set on the view.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return this;
    }

    public BaseViewHolder setUnderlinedTypefaceAll(android.graphics.Typeface face, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(face);
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        return this;
    }

    /**
     * Shows at most eight avatars; extra likes are ignored. A null list counts as empty and hides
     * the like block.
     */
    public BaseViewHolder setLikeInfo(final Context context, int zan_num, final int side_id, List<InfoFlowPaiEntity.Like> likeList){
        SimpleDraweeView[] sdv_heads = new SimpleDraweeView[8];
        TextView tv_zan_num = findView(R.id.tv_zan_num);
        LinearLayout like_Layout = findView(R.id.like_Layout);
        if (likeList == null){
            likeList = new ArrayList<>();
        }
        if (likeList.size() == 0){
            like_Layout.setVisibility(View.GONE);
        }else{
            like_Layout.setVisibility(View.VISIBLE);
        }
        sdv_heads[0] = findView(R.id.sdv_head_one);
        sdv_heads[1] = findView(R.id.sdv_head_two);
        sdv_heads[2] = findView(R.id.sdv_head_three);
        sdv_heads[3] = findView(R.id.sdv_head_four);
        sdv_heads[4] = findView(R.id.sdv_head_five);
        sdv_heads[5] = findView(R.id.sdv_head_six);
        sdv_heads[6] = findView(R.id.sdv_head_seven);
        sdv_heads[7] = findView(R.id.sdv_head_eight);
        for (int i = 0; i<sdv_heads.length; i++){
            if (i < likeList.size()){
                ImageLoadUtils.loadImage(context,sdv_heads[i],likeList.get(i).getAvatar());
                sdv_heads[i].setVisibility(View.VISIBLE);
            }else{
                sdv_heads[i].setVisibility(View.GONE);
            }
        }
        // The count shows the larger of the list size and zan_num. For example, 3 likes in the
        // list and a zan_num of 2 show "3赞".
        if (likeList.size() > zan_num){
            tv_zan_num.setText(likeList.size()+"赞");
        }else{
            tv_zan_num.setText(zan_num+"赞");
        }
        like_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PaiLikeListActivity.class);
                // side_id is sent as a String extra, not an int.
                intent.putExtra("side_id", ""+side_id);
                context.startActivity(intent);
            }
        });
        return this;
    }

    /**
     * Sets a CompanyRenZhengAdapter as the adapter of an AdapterView.
     *
     * @param viewId The view id.
     * @param adapter The adapter to set.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setAdapter(int viewId, final CompanyRenZhengAdapter adapter) {
        AdapterView view = findView(viewId);
        // CompanyRenZhengAdapter must implement Adapter at runtime, or this cast throws
        // ClassCastException.
        view.setAdapter((Adapter) adapter);
        return this;
    }



    public BaseViewHolder bindReplies(final Context context,int reply_num, final InfoFlowPaiEntity infoFlowBean, FragmentManager fragmentManager, RecyclerView.Adapter adapter){
        LinearLayout reply_Layout = findView(R.id.reply_Layout);
        TextView[] tv_pinglun = {getView(R.id.tv_pinglun_one),getView(R.id.tv_pinglun_two),getView(R.id.tv_pinglun_three),getView(R.id.tv_pinglun_four)};
        View divier2 = findView(R.id.divier2);
        final TextView tv_pinglun_num = findView(R.id.tv_pinglun_num);
        // A reply_num of zero or below hides the whole reply block. The rows are still updated
        // below.
        if (reply_num <= 0){
            reply_Layout.setVisibility(View.GONE);
        }else{
            reply_Layout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i<tv_pinglun.length; i++){
            final int finalI = i;
            // At most four replies are shown, limited by both reply_num and the size of the loaded
            // list. getReplies() must not be null here.
            if (i<reply_num && i<infoFlowBean.getReplies().size()){
                InfoFlowPaiEntity.Reply itemReply = infoFlowBean.getReplies().get(i);
                tv_pinglun[i].setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(infoFlowBean.getReplies().get(i).getReply_nickname())){
                    ReplyTextUtils.setReplyText(context,tv_pinglun[finalI],infoFlowBean.getReplies().get(finalI).getNickname(), infoFlowBean.getReplies().get(finalI).getContent(), infoFlowBean.getReplies().get(i).getUser_id(),true);
                }else{
                    ReplyTextUtils.setReplyToText(context,tv_pinglun[finalI],
                            itemReply.getNickname(),
                            itemReply.getReply_nickname(),
                            itemReply.getContent(),
                            itemReply.getUser_id(),
                            itemReply.getReply_user_id(),
                            true);
                }
                // Reward type 3 gets the highlight colour. Every other value resets to the normal
                // colour, so a recycled row does not keep an old colour.
                if(itemReply.getReward_type()==3){
                    tv_pinglun[finalI].setTextColor(Color.parseColor("#FF7A7A"));
                }else{
                    tv_pinglun[finalI].setTextColor(Color.parseColor("#333333"));
                }

                tv_pinglun[i].setOnClickListener(new ReplyClickListener(infoFlowBean,finalI,context,tv_pinglun[finalI].getWindowToken(),fragmentManager,adapter));
                // Returning true consumes the long press, so releasing the finger does not also
                // run the ReplyClickListener set above.
                tv_pinglun[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                       new ReplyActionDialog(context,infoFlowBean,finalI,adapter).show();
                        return true;
                    }
                });
            }else{
                tv_pinglun[finalI].setVisibility(View.GONE);
            }
        }
        // The "view all" link and its divider appear only when there are more than the four rows
        // shown. The text and listener are set either way.
        if (reply_num > 4){
            tv_pinglun_num.setVisibility(View.VISIBLE);
            divier2.setVisibility(View.VISIBLE);
        }else{
            tv_pinglun_num.setVisibility(View.GONE);
            divier2.setVisibility(View.GONE);
        }
        // The label always carries the full reply_num, even while it is hidden.
        tv_pinglun_num.setText("查看全部("+reply_num+")");
        tv_pinglun_num.setOnClickListener(new AllRepliesClickListener(context,""+infoFlowBean.getId()));
        return this;
    }

    public BaseViewHolder setViewTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setViewTagWithKey(int viewId,  int key,  Object tag) {
        View view = findView(viewId);
        view.setTag(key,tag);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder bindTopAds(Context context,List<PaiRecommendEntity.DataEntity.TopAdEntity> adEntityList){
        RelativeLayout rel_ad = findView(R.id.rel_ad);
        if (adEntityList.size() == 0){
            rel_ad.setVisibility(View.GONE);
        }else{
            rel_ad.setVisibility(View.VISIBLE);
            CycleViewPager mIndicatorDefaultViewpager = findView(R.id.viewpager);
            CircleIndicator indicatorDefault = findView(R.id.indicator_default);
            // The banner is full screen width with height width / 3.3. For example, 1080 px gives
            // 327 px.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ScreenConfig.screenWidth, (int)(ScreenConfig.screenWidth/3.3));
            mIndicatorDefaultViewpager.setLayoutParams(relParams);
            // Type 1 is used for more than one ad and type 0 for a single ad. The indicator below
            // is shown only in the multi-ad case.
            if (adEntityList.size() > 1){
                mIndicatorDefaultViewpager.setPagerType(1);
            }else{
                mIndicatorDefaultViewpager.setPagerType(0);
            }
            PaiRecommendAdPagerAdapter adapter = new PaiRecommendAdPagerAdapter(context);
            adapter.setData(adEntityList);
            mIndicatorDefaultViewpager.setAdapter(adapter);
            indicatorDefault.setViewPager(mIndicatorDefaultViewpager);
            if (adEntityList.size() > 1){
                indicatorDefault.setVisibility(View.VISIBLE);
                indicatorDefault.setViewPager1(mIndicatorDefaultViewpager);
            }else{
                indicatorDefault.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /*
     * 获取视图类
     */
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 获取视图
     */
    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if(view == null){
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }


    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Only looks up the level view; the given values are not applied.
     */
    public BaseViewHolder setUserLevel(int viewId, String name, String icon, int type, String color, String background) {
        UserLevelLayout levelView = findView(R.id.level_view);
        return this;
    }

    /**
     * Sets the range of the ProgressBar to 0...max.
     *
     * @param viewId The view id.
     * @param max The max value of a ProgressBar.
     *
     * @return The BaseViewHolder for chaining.
     */
    public BaseViewHolder setMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseViewHolder loadImage(Context context, int viewId, String path) {
        SimpleDraweeView view = findView(viewId);
        // A null path becomes the text "null" before it is loaded.
        ImageLoadUtils.loadImage(context, view,path+"");
        return this;
    }
    public BaseViewHolder bindExpandableText(Context mContext, SparseBooleanArray collapsedStatus, int expandId, int linkViewId, int textViewId, String groupId, List<TopicEntity.DataEntity> mTop, int reply_id, int allow_vip){
        ExpandableTextview expandTextView = findView(linkViewId);
        // A null or empty groupId hides the view. It still receives an empty text with the same
        // collapsedStatus and expandId.
        if (TextUtils.isEmpty(groupId)){
            expandTextView.setVisibility(View.GONE);
            expandTextView.setText("", collapsedStatus, expandId);
        }else{
            expandTextView.setVisibility(View.VISIBLE);
            expandTextView.setText(ReplyTextUtils.formatTopicText(mContext,getView(textViewId),groupId,groupId,true,mTop, allow_vip,reply_id,true), collapsedStatus, expandId);
        }
        return this;
    }


    /**
     * The background is forced to white on every call. A state outside 1103 to 1107 changes no
     * visibility.
     */
    public void updateFooter(int state, final Handler handler) {
        ProgressBar pro_footer = findView(R.id.pro_footer);
        TextView tv_footer_nomore = findView(R.id.tv_footer_nomore);
        TextView tv_footer_again = findView(R.id.tv_footer_again);
        TextView tv_footer_loadmore = findView(R.id.tv_footer_loadmore);
        LinearLayout ll_footer = findView(R.id.ll_footer);
        ll_footer.setBackgroundColor(Color.WHITE);
        switch (state){
            // loading
            case 1103:
                pro_footer.setVisibility(View.VISIBLE);
                tv_footer_loadmore.setVisibility(View.GONE);
                tv_footer_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            // load more
            case 1104:
                pro_footer.setVisibility(View.GONE);
                tv_footer_loadmore.setVisibility(View.VISIBLE);
                tv_footer_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            // no more data
            case 1105:
                tv_footer_loadmore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tv_footer_nomore.setVisibility(View.VISIBLE);
                tv_footer_again.setVisibility(View.GONE);
                break;
            // error, tap to retry
            case 1106:
                tv_footer_loadmore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tv_footer_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.VISIBLE);
                tv_footer_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry posts 1103, the same value as the loading state, to the caller's
                        // handler.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            // hidden
            case 1107:
                tv_footer_loadmore.setVisibility(View.GONE);
                pro_footer.setVisibility(View.GONE);
                tv_footer_nomore.setVisibility(View.GONE);
                tv_footer_again.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Unlike the other setters, this tolerates an id that is missing from the layout.
     */
    public BaseViewHolder hideView(int viewId){
        View view = findView(viewId);
        if(view != null){
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Landscape clips use the long width dimension and everything else, squares included, the
     * small one; the height keeps the clip's aspect ratio. For example, a width of 600 px and a
     * 1280x720 clip give 600 * 0.5625 = 337 px. A zero videoWidth makes the float ratio infinite
     * or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public BaseViewHolder bindVideo(final Context context , final String videoUrl, String cover, String videoCover, int videoWidth, int videoHeight){
        SimpleDraweeView sdv_cover = findView(R.id.sdv_cover);
        ImageView imv_play = findView(R.id.imv_play);
        RelativeLayout mTextureVideoViewContainer = findView(R.id.rl_video);
        // The cast requires rl_video to sit inside a FrameLayout in this layout; any other parent
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextureVideoViewContainer.getLayoutParams();
        if (videoWidth > videoHeight){
            params.width = (int) CommonUtils.getDimension(R.dimen.list_video_long_width);
            params.height = (int) (params.width*((float)videoHeight/(float)videoWidth));
        }else{
            params.width = (int) CommonUtils.getDimension(R.dimen.list_video_small_width);
            params.height = (int) (params.width*((float)videoHeight/(float)videoWidth));
        }
        mTextureVideoViewContainer.setLayoutParams(params);
        setImageUri(R.id.sdv_cover, ImageLoadUtils.getImageUri(context,videoCover));
        sdv_cover.setVisibility(View.VISIBLE);
        imv_play.setVisibility(View.VISIBLE);
        mTextureVideoViewContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.playVideo(context,videoUrl,false);
            }
        });
        return this;
    }

    public BaseViewHolder bindVideoPlayer(String videoUrl, String cover, int videoWidth, int videoHeight, boolean isWifi,Context mContext, final Set<ListTextureVideoView> mCurrentViews){
        final SimpleDraweeView sdv_cover = findView(R.id.sdv_cover);
        final CircleProgressView mCircleProgressView = findView(R.id.circleProgressView);
        final ImageView imv_play = findView(R.id.imv_play);
        ListTextureVideoView mTextureVideoView = findView(R.id.videoView);
        RelativeLayout mTextureVideoViewContainer = findView(R.id.rl_video);
        // Here rl_video must sit inside a RelativeLayout, unlike the layout used by bindVideo. The
        // params object is changed in place and is not passed back through setLayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextureVideoViewContainer.getLayoutParams();
        if (videoWidth > videoHeight){
            params.width = (int) CommonUtils.getDimension(R.dimen.list_video_long_width);
            params.height = (int) (params.width*((float)videoHeight/(float)videoWidth));
        }else{
            params.width = (int) CommonUtils.getDimension(R.dimen.list_video_small_width);
            params.height = (int) (params.width*((float)videoHeight/(float)videoWidth));
        }
        // The callback gets the cover, play button and progress view so it can change them during
        // playback.
        mTextureVideoView.setMediaPlayerCallback(new CoverMediaPlayerCallback(sdv_cover, imv_play, mCircleProgressView));
        setImageUriString(com.evtazo.forum.R.id.sdv_cover, cover);
        mCircleProgressView.setVisibility(View.INVISIBLE);
        // Any click listener left from an earlier binding of this recycled view is removed.
        mTextureVideoView.setOnClickListener(null);
        MyApplication.getNetworkType();
        mCircleProgressView.setVisibility(View.INVISIBLE);
        //视频封面图
        sdv_cover.setVisibility(View.VISIBLE);
        // 开始按钮
        imv_play.setVisibility(View.VISIBLE);
        return this;
    }


    private void loadThumbnail(Context context, SimpleDraweeView img, String url){

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(resolveUri(url + "", context))
                .setResizeOptions(new ResizeOptions(200,200))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(img.getController())
                .setImageRequest(request)
                .build();
        img.setController((PipelineDraweeController) controller);
    }
    private void loadThumbnailTagged(Context context, SimpleDraweeView img, String url){

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(resolveUri(url + "", context))
                .setResizeOptions(new ResizeOptions(200,200))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(img.getController())
                .setImageRequest(request)
                .build();
        img.setController((PipelineDraweeController) controller);
        // The url is tagged only after the controller is set.
        img.setTag(url);
    }

    private void bindPhoto(SimpleDraweeView sdv_photo,ImageView vip,  final List<AttachesEntity> attaches, final int position, final Context context){
        // Concatenation turns a null url into the text "null" instead of throwing.
        String url = attaches.get(position).getUrl()+"";
        GenericDraweeHierarchy hierarchy = sdv_photo.getHierarchy();
        Random rand = new Random();
        // The index runs from 0 to 6, so StaticUtil.defaultDrawables must hold at least seven
        // entries. The same drawable serves as placeholder and failure image.
        int index = rand.nextInt(7);
        Drawable placeholder = StaticUtil.defaultDrawables[index];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(resolveUri(url , context))
                .setResizeOptions(new ResizeOptions(400,400))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(sdv_photo.getController())
                .setImageRequest(request)
                .build();
        sdv_photo.setController((PipelineDraweeController) controller);
        sdv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotoActivity(attaches,position,context);
            }
        });
        // The vip view marks GIFs and is hidden for all other URLs, so a reused view drops an old
        // badge.
        if (ImageUrlUtils.isGif(url)){
            vip.setVisibility(View.VISIBLE);
        }else{
            vip.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the photo viewer on the whole list, starting at position.
     */
    private void startPhotoActivity(List<AttachesEntity> attaches, int position, Context context){
        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
        // The cast needs a Serializable List implementation such as ArrayList; other lists throw
        // ClassCastException.
        intent.putExtra("photo_list", (Serializable) attaches);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private Uri resolveUri(String data, Context context) {
        if (data.contains("file://")){
            data = data.replace("file://","");
        }
        if (data.startsWith("/storage/")){
            return Uri.parse("file://"+context.getPackageName()+"/"+ImageLoadUtils.encodePath(data));
        }else{
            return Uri.parse(ImageUrlUtils.resolveUrl(data));
        }
    }

    public View getRootView() {
        return rootView;
    }
}
