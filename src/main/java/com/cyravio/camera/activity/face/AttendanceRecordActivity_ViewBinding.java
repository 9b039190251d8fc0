/*
 * Binds AttendanceRecordActivity's date label, toolbar, calendar, list, back icon and title bar to
 * their layout views. It wires the date label and back icon to onViewClicked, passing the tapped
 * view so the activity can switch on its id. unbind clears every bound field and removes both
 * listeners; a second unbind throws IllegalStateException.
 */
package com.cyravio.camera.activity.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarviewproject.group.GroupRecyclerView;
import com.cyravio.camera.R;

public class AttendanceRecordActivity_ViewBinding implements Unbinder {
  private AttendanceRecordActivity target;

  /**
   * Date label view, kept so unbind can remove its listener.
   */
  private View view7f090a33;

  /**
   * Back icon view, kept for the same reason.
   */
  private View view7f0903e6;

  public AttendanceRecordActivity_ViewBinding(AttendanceRecordActivity target) {
    // The single-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceRecordActivity_ViewBinding(final AttendanceRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // the layout and the activity's fields must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onViewClicked'");
    target.tvMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    view7f090a33 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the date label from the back
        // icon.
        target.onViewClicked(p0);
      }
    });
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", GroupRecyclerView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityBaseTitleRl = Utils.findRequiredViewAsType(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvMonthDay = null;
    target.rlTool = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.calendarLayout = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;

    view7f090a33.setOnClickListener(null);
    view7f090a33 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
  }
}
