/*
 * Binds the notice list and the empty/error panel, with its image and text, into
 * SeverNoticeActivity. A tap on the panel calls the activity's no-argument onClick, which fetches
 * the notices again. The panel view is kept so that unbind can detach its listener. unbind clears
 * every bound field and throws if the bindings were already cleared.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SeverNoticeActivity_ViewBinding implements Unbinder {
  private SeverNoticeActivity target;

  private View nullAlarmsClickView;

  @UiThread
  public SeverNoticeActivity_ViewBinding(SeverNoticeActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeverNoticeActivity_ViewBinding(final SeverNoticeActivity target, View source) {
    this.target = target;

    View view;
    target.severNoticeRv = Utils.findRequiredViewAsType(source, R.id.sever_notice_rv, "field 'severNoticeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.null_alarms_lay, "field 'nullAlarmsLay' and method 'onClick'");
    target.nullAlarmsLay = Utils.castView(view, R.id.null_alarms_lay, "field 'nullAlarmsLay'", RelativeLayout.class);
    nullAlarmsClickView = view;
    // The debouncing listener lets only one click through until the main thread re-enables clicks,
    // so rapid repeat taps on the panel give one refetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivNullAlarm = Utils.findRequiredViewAsType(source, R.id.iv_null_alarm, "field 'ivNullAlarm'", ImageView.class);
    target.tvErrMsg = Utils.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeverNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.severNoticeRv = null;
    target.nullAlarmsLay = null;
    target.ivNullAlarm = null;
    target.tvErrMsg = null;

    // Detaching the listener drops the anonymous class that holds the final target, so the panel
    // no longer references the activity.
    nullAlarmsClickView.setOnClickListener(null);
    nullAlarmsClickView = null;
  }
}
