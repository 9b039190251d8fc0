/*
 * Wires the five permission switches of SharePermissionsPopWindow to its onClick through Butter
 * Knife, and removes that wiring in unbind. The constructor finds each view in source, keeps it in
 * a field and gives it a debouncing listener that forwards the clicked view. unbind may run only
 * once.
 */
package com.cyravio.camera.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SharePermissionsPopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the bindings as cleared.
   */
  private SharePermissionsPopWindow target;

  /**
   * Each view field holds one bound switch so unbind can detach its listener.
   */
  private View view2131297420;

  private View view2131297418;

  private View view2131297421;

  private View view2131297419;

  private View view2131297423;

  public SharePermissionsPopWindow_ViewBinding(final SharePermissionsPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming onClick in its message, when the id is absent from source;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_share_live_video, "method 'onClick'");
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_cloud_alarm, "method 'onClick'");
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_local_video, "method 'onClick'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_dev_conf, "method 'onClick'");
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_ptz_control, "method 'onClick'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws rather than detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class's reference to target, and nulling the
    // field releases the view.
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
  }
}
