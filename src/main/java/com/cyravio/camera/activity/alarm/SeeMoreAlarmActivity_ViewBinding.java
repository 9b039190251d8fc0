/*
 * Binds main_frame in SeeMoreAlarmActivity's window to its mainFrame field and clears it again in
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.cyravio.camera.activity.alarm;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SeeMoreAlarmActivity_ViewBinding implements Unbinder {
  private SeeMoreAlarmActivity target;

  @UiThread
  public SeeMoreAlarmActivity_ViewBinding(SeeMoreAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeMoreAlarmActivity_ViewBinding(SeeMoreAlarmActivity target, View source) {
    this.target = target;

    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMoreAlarmActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFrame = null;
  }
}
