/*
 * Finds every view of Old_DevSetTFActivity inside a root view, casts each to its declared type and
 * stores it in the activity's fields. It wires the format button, both recording rows and the
 * retry button to the activity's single onClick. Every lookup is required, so a layout missing any
 * of these ids fails in the constructor rather than later with a null field. unbind nulls the
 * fields and detaches the four listeners once, and a second call throws.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

/**
 * Binds Old_DevSetTFActivity's views by id and routes their events to it; unbind releases them.
 */
public class Old_DevSetTFActivity_ViewBinding implements Unbinder {
  private Old_DevSetTFActivity target;

  /**
   * The four clickable views are also held here, because unbind clears the activity's fields
   * before it removes their listeners.
   */
  private View btnFormatView;
  private View rlEventAlarmLayView;
  private View rlContinuousAlarmLayView;
  private View btnTryQueryView;

  public Old_DevSetTFActivity_ViewBinding(Old_DevSetTFActivity target) {
    // Takes the decor view as root, so it is valid only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public Old_DevSetTFActivity_ViewBinding(final Old_DevSetTFActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is missing or has
    // another type.
    target.tvSdSize = Utils.findRequiredViewAsType(source, R.id.tv_sd_size, "field 'tvSdSize'", TextView.class);
    target.hvSdSize = Utils.findRequiredViewAsType(source, R.id.hv_sd_size, "field 'hvSdSize'", SeekBar.class);
    target.tfSizeLay = Utils.findRequiredViewAsType(source, R.id.tf_size_lay, "field 'tfSizeLay'", LinearLayout.class);
    // findRequiredView is followed by castView, instead of findRequiredViewAsType, because this
    // view is needed both as a field and as a listener host.
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btnFormat' and method 'onClick'");
    target.btnFormat = Utils.castView(view, R.id.btn_format, "field 'btnFormat'", Button.class);
    btnFormatView = view;
    // Debounced, so a fast double tap on format reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.formatLay = Utils.findRequiredViewAsType(source, R.id.format_lay, "field 'formatLay'", RelativeLayout.class);
    target.tvShouldFormat = Utils.findRequiredViewAsType(source, R.id.tv_should_format, "field 'tvShouldFormat'", TextView.class);
    target.rlNetErrLay = Utils.findRequiredViewAsType(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'", RelativeLayout.class);
    target.llMainLay = Utils.findRequiredViewAsType(source, R.id.ll_main_lay, "field 'llMainLay'", LinearLayout.class);
    target.tfStorgeConfig = Utils.findRequiredViewAsType(source, R.id.tf_storge_config, "field 'tfStorgeConfig'", RelativeLayout.class);
    target.ivEventAlarm = Utils.findRequiredViewAsType(source, R.id.iv_event_alarm, "field 'ivEventAlarm'", ImageView.class);
    // The event and continuous rows both forward to the same onClick, which therefore has to tell
    // them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay' and method 'onClick'");
    target.rlEventAlarmLay = Utils.castView(view, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay'", RelativeLayout.class);
    rlEventAlarmLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivContinuous = Utils.findRequiredViewAsType(source, R.id.iv_continuous, "field 'ivContinuous'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay' and method 'onClick'");
    target.rlContinuousAlarmLay = Utils.castView(view, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay'", RelativeLayout.class);
    rlContinuousAlarmLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvViright is used as the field name stands, matching the layout id tv_Viright.
    target.tvViright = Utils.findRequiredViewAsType(source, R.id.tv_Viright, "field 'tvViright'", TextView.class);
    target.rlTotalTitleLay1 = Utils.findRequiredViewAsType(source, R.id.rl_total_title_lay_1, "field 'rlTotalTitleLay1'", RelativeLayout.class);
    target.tvMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_msg_tip, "field 'tvMsgTip'", TextView.class);
    target.tvTotalTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_total_title_1, "field 'tvTotalTitle1'", TextView.class);
    target.tvTotalTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_total_title_2, "field 'tvTotalTitle2'", TextView.class);
    target.tvSdSize2 = Utils.findRequiredViewAsType(source, R.id.tv_sd_size_2, "field 'tvSdSize2'", TextView.class);
    target.hvSdSize2 = Utils.findRequiredViewAsType(source, R.id.hv_sd_size_2, "field 'hvSdSize2'", SeekBar.class);
    target.rlTotalTitleLay2 = Utils.findRequiredViewAsType(source, R.id.rl_total_title_lay_2, "field 'rlTotalTitleLay2'", RelativeLayout.class);
    target.progressFormat = Utils.findRequiredViewAsType(source, R.id.progress_format, "field 'progressFormat'", ProgressBar.class);
    // The retry button has a listener but no field in the activity, so it is found only to attach
    // onClick and is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_try_query, "method 'onClick'");
    btnTryQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Old_DevSetTFActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSdSize = null;
    target.hvSdSize = null;
    target.tfSizeLay = null;
    target.btnFormat = null;
    target.formatLay = null;
    target.tvShouldFormat = null;
    target.rlNetErrLay = null;
    target.llMainLay = null;
    target.tfStorgeConfig = null;
    target.ivEventAlarm = null;
    target.rlEventAlarmLay = null;
    target.ivContinuous = null;
    target.rlContinuousAlarmLay = null;
    target.tvViright = null;
    target.rlTotalTitleLay1 = null;
    target.tvMsgTip = null;
    target.tvTotalTitle1 = null;
    target.tvTotalTitle2 = null;
    target.tvSdSize2 = null;
    target.hvSdSize2 = null;
    target.rlTotalTitleLay2 = null;
    target.progressFormat = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it reachable.
    btnFormatView.setOnClickListener(null);
    btnFormatView = null;
    rlEventAlarmLayView.setOnClickListener(null);
    rlEventAlarmLayView = null;
    rlContinuousAlarmLayView.setOnClickListener(null);
    rlContinuousAlarmLayView = null;
    btnTryQueryView.setOnClickListener(null);
    btnTryQueryView = null;
  }
}
