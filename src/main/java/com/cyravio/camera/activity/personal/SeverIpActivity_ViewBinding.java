/*
 * Finds the tab layout and view pager of the server-info screen in the given root and stores them
 * in SeverIpActivity. unbind clears both fields once and throws on a second call, because target
 * is null by then.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyravio.camera.R;

public class SeverIpActivity_ViewBinding implements Unbinder {
  private SeverIpActivity target;

  @UiThread
  public SeverIpActivity_ViewBinding(SeverIpActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeverIpActivity_ViewBinding(SeverIpActivity target, View source) {
    this.target = target;

    target.ipTablayout = Utils.findRequiredViewAsType(source, R.id.ip_tablayout, "field 'ipTablayout'", TabLayout.class);
    target.ipViewPager = Utils.findRequiredViewAsType(source, R.id.ip_viewPager, "field 'ipViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeverIpActivity target = this.target;
    // A null target means unbind already ran; the target is cleared before its fields so that a
    // repeated call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipTablayout = null;
    target.ipViewPager = null;
  }
}
