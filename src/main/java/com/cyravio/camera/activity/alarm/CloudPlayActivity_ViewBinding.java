/*
 * Binds the views in CloudPlayActivity's layout to its fields, wires their click handlers, and
 * undoes both in unbind. The constructor looks up each id in the source view, which defaults to
 * the window's decor view, and assigns the cast result to the matching field on the target. Six
 * views get a debouncing click listener: back, delete, share, download and one-touch call forward
 * to target.onClick with the clicked view, while the package button calls target.onViewClicked.
 * Their View references are kept here only so unbind can remove those listeners. unbind may be
 * called once; a second call throws.
 */
package com.cyravio.camera.activity.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.player.PrilaLixPlayControl;
import com.cyravio.camera.R;

public class CloudPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind call is detected.
   */
  private CloudPlayActivity target;

  /**
   * These six references are held only so unbind can detach the click listeners after the target's
   * own fields have been cleared.
   */
  private View ivBackView;
  private View ivDelView;
  private View tvShareItView;
  private View tvDownloadItView;
  private View tvOneTouchCallView;
  private View tvPackgBtnView;

  @UiThread
  public CloudPlayActivity_ViewBinding(CloudPlayActivity target) {
    // With the decor view as the source, ids are searched across the whole activity window, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPlayActivity_ViewBinding(final CloudPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in its error; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks in quick succession, so a
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick receives the clicked view so it can branch on its id; the same
        // handler serves back, delete, share, download and call.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    target.mnPlayControl = Utils.findRequiredViewAsType(source, R.id.mn_play_control, "field 'mnPlayControl'", PrilaLixPlayControl.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", SwipeRefreshLayout.class);
    target.tvLoadTip = Utils.findRequiredViewAsType(source, R.id.tv_load_tip, "field 'tvLoadTip'", TextView.class);
    target.llLoadmoreTipLay = Utils.findRequiredViewAsType(source, R.id.ll_loadmore_tip_lay, "field 'llLoadmoreTipLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_it, "field 'tvShareIt' and method 'onClick'");
    target.tvShareIt = Utils.castView(view, R.id.tv_share_it, "field 'tvShareIt'", TextView.class);
    tvShareItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_it, "field 'tvDownloadIt' and method 'onClick'");
    target.tvDownloadIt = Utils.castView(view, R.id.tv_download_it, "field 'tvDownloadIt'", TextView.class);
    tvDownloadItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_touch_call, "field 'tvOneTouchCall' and method 'onClick'");
    target.tvOneTouchCall = Utils.castView(view, R.id.tv_one_touch_call, "field 'tvOneTouchCall'", TextView.class);
    tvOneTouchCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_lay, "field 'llBottomLay'", LinearLayout.class);
    target.ivNoAlarms = Utils.findRequiredViewAsType(source, R.id.iv_no_alarms, "field 'ivNoAlarms'", ImageView.class);
    target.rlNoAlarmLay = Utils.findRequiredViewAsType(source, R.id.rl_noAlarm_lay, "field 'rlNoAlarmLay'", RelativeLayout.class);
    target.rlAlarmMainLay = Utils.findRequiredViewAsType(source, R.id.rl_alarm_main_lay, "field 'rlAlarmMainLay'", LinearLayout.class);
    target.tvPackgeMsg = Utils.findRequiredViewAsType(source, R.id.tv_packge_msg, "field 'tvPackgeMsg'", TextView.class);
    // Unlike the other click targets, this button's listener calls onViewClicked with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.tv_packg_btn, "field 'tvPackgBtn' and method 'onViewClicked'");
    target.tvPackgBtn = Utils.castView(view, R.id.tv_packg_btn, "field 'tvPackgBtn'", TextView.class);
    tvPackgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlNoPackgeLay = Utils.findRequiredViewAsType(source, R.id.rl_no_packge_lay, "field 'rlNoPackgeLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPlayActivity target = this.target;
    // The field is read into a local and nulled first, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field removes the activity's references to these views once it is
    // unbound.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivDel = null;
    target.rlTitleLay = null;
    target.mnPlayControl = null;
    target.recyclerView = null;
    target.refreshLay = null;
    target.tvLoadTip = null;
    target.llLoadmoreTipLay = null;
    target.tvShareIt = null;
    target.tvDownloadIt = null;
    target.tvOneTouchCall = null;
    target.llBottomLay = null;
    target.ivNoAlarms = null;
    target.rlNoAlarmLay = null;
    target.rlAlarmMainLay = null;
    target.tvPackgeMsg = null;
    target.tvPackgBtn = null;
    target.rlNoPackgeLay = null;

    // Listeners are removed through the kept View fields because the target's fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    tvShareItView.setOnClickListener(null);
    tvShareItView = null;
    tvDownloadItView.setOnClickListener(null);
    tvDownloadItView = null;
    tvOneTouchCallView.setOnClickListener(null);
    tvOneTouchCallView = null;
    tvPackgBtnView.setOnClickListener(null);
    tvPackgBtnView = null;
  }
}
