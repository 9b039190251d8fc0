/*
 * Looks up each view of TimeSelectActivity in the given root, casts it and stores it in the
 * activity's fields. It attaches debounced click listeners that forward the cancel and OK taps to
 * the activity's onClick. unbind reverses this exactly once, nulling the fields and detaching the
 * listeners so the activity and its views can be released.
 */
package com.cyravio.camera.activity.alarm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;
import com.cyravio.camera.R;

/**
 * Binds TimeSelectActivity's views by id and routes their events to it; unbind releases them.
 */
public class TimeSelectActivity_ViewBinding implements Unbinder {
  private TimeSelectActivity target;

  private View tvCancelView;
  private View tvOkView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set or the required lookups fail.
   */
  public TimeSelectActivity_ViewBinding(TimeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    // Views that also get a listener are kept in their own fields, because unbind needs them after
    // the activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap on cancel calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MCalendarView.class);
    target.pickerStartHour = Utils.findRequiredViewAsType(source, R.id.picker_start_hour, "field 'pickerStartHour'", LoopView.class);
    target.pickerStartMinute = Utils.findRequiredViewAsType(source, R.id.picker_start_minute, "field 'pickerStartMinute'", LoopView.class);
  }

  @Override
  public void unbind() {
    TimeSelectActivity target = this.target;
    // Clearing target first makes any second unbind fail fast here instead of touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleLay = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.calendarView = null;
    target.pickerStartHour = null;
    target.pickerStartMinute = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
