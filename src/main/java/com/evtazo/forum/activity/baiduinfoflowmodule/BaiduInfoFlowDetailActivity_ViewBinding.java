/*
 * The binding finds every view in one pass when it is constructed and writes each one into the
 * activity's fields. It then attaches one shared click listener to four of those views, and it
 * keeps its own copies of those four so that unbind can still reach them. The activity must keep
 * this object and call unbind exactly once, after which the activity's view fields are null.
 */
package com.evtazo.forum.activity.baiduinfoflowmodule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtazo.forum.R;

/**
 * Binding for BaiduInfoFlowDetailActivity: fills its fourteen view fields and sends taps on the
 * four bar views to onViewClicked; unbind() nulls the fields and drops the click listeners.
 */
public class BaiduInfoFlowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind; a null here is how unbind knows it has
   * already run.
   */
  public BaiduInfoFlowDetailActivity target;

  /**
   * These are copies of the activity's four clickable views. unbind nulls the activity's fields
   * before it removes the listeners, so it needs these copies to reach the views.
   */
  public View view_ll_write_comment;
  public View view_pai_comment;
  public View view_pai_share;
  public View view_rl_pai_detail_like;

  @UiThread
  public BaiduInfoFlowDetailActivity_ViewBinding(BaiduInfoFlowDetailActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduInfoFlowDetailActivity_ViewBinding(final BaiduInfoFlowDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is of another
    // class. The quoted string names the field in that error, so a layout change that drops an id
    // fails here, at bind time.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llWriteComment = Utils.findRequiredViewAsType(source, R.id.ll_write_comment, "field 'llWriteComment'", LinearLayout.class);
    target.paiZanNum = Utils.findRequiredViewAsType(source, R.id.pai_zan_num, "field 'paiZanNum'", TextView.class);
    target.imvLike = Utils.findRequiredViewAsType(source, R.id.imv_like, "field 'imvLike'", ImageView.class);
    target.paiCommentNum = Utils.findRequiredViewAsType(source, R.id.pai_comment_num, "field 'paiCommentNum'", TextView.class);
    target.imvComment = Utils.findRequiredViewAsType(source, R.id.imv_comment, "field 'imvComment'", ImageView.class);
    target.paiWriteComment = Utils.findRequiredViewAsType(source, R.id.pai_write_comment, "field 'paiWriteComment'", ImageView.class);
    target.imvRedPacket = Utils.findRequiredViewAsType(source, R.id.imv_red_packet, "field 'imvRedPacket'", ImageView.class);
    target.paiShare = Utils.findRequiredViewAsType(source, R.id.pai_share, "field 'paiShare'", RelativeLayout.class);
    target.paiComment = Utils.findRequiredViewAsType(source, R.id.pai_comment, "field 'paiComment'", RelativeLayout.class);
    target.rlPaiDetailLike = Utils.findRequiredViewAsType(source, R.id.rl_pai_detail_like, "field 'rlPaiDetailLike'", RelativeLayout.class);
    target.paiImageShare = Utils.findRequiredViewAsType(source, R.id.pai_image_share, "field 'paiImageShare'", ImageView.class);
    target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_red_packet, "field 'rlRedPacket'", RelativeLayout.class);
    target.linPoiDetailBottom = Utils.findRequiredViewAsType(source, R.id.lin_poi_detail_bottom, "field 'linPoiDetailBottom'", LinearLayout.class);

    // One listener serves all four views. onViewClicked receives the tapped view and must tell the
    // views apart itself, for example by id. The debouncing drops a second tap that arrives before
    // the first has been handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The copies must be taken from the fields that were just assigned, before the listeners are
    // set, so the same views are later unhooked.
    view_ll_write_comment = target.llWriteComment;
    view_pai_comment = target.paiComment;
    view_pai_share = target.paiShare;
    view_rl_pai_detail_like = target.rlPaiDetailLike;
    view_ll_write_comment.setOnClickListener(click);
    view_pai_comment.setOnClickListener(click);
    view_pai_share.setOnClickListener(click);
    view_rl_pai_detail_like.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduInfoFlowDetailActivity target = this.target;
    // unbind() works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so an exception further down still leaves the binding marked
    // as unbound.
    this.target = null;

    target.flContainer = null;
    target.llWriteComment = null;
    target.paiZanNum = null;
    target.imvLike = null;
    target.paiCommentNum = null;
    target.imvComment = null;
    target.paiWriteComment = null;
    target.imvRedPacket = null;
    target.paiShare = null;
    target.paiComment = null;
    target.rlPaiDetailLike = null;
    target.paiImageShare = null;
    target.rlRedPacket = null;
    target.linPoiDetailBottom = null;

    // This runs after the activity's fields are nulled, which is why it goes through the copies.
    // Removing the listeners stops a late tap from calling onViewClicked on an activity whose
    // views are gone.
    view_ll_write_comment.setOnClickListener(null);
    view_ll_write_comment = null;
    view_pai_comment.setOnClickListener(null);
    view_pai_comment = null;
    view_pai_share.setOnClickListener(null);
    view_pai_share = null;
    view_rl_pai_detail_like.setOnClickListener(null);
    view_rl_pai_detail_like = null;
  }
}
