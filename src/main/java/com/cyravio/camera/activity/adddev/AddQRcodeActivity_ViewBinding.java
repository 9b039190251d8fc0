/*
 * ButterKnife binding for AddQRcodeActivity's scan screen. Nine views are looked up from the root
 * and stored in the activity's fields. Four of them, scan_back, add_Manual, iv_flight and
 * qrcode_photo, forward clicks to the single onViewClicked method, which tells them apart by view
 * id. unbind clears the fields and listeners and may run only once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.scan.CusScanView;

public class AddQRcodeActivity_ViewBinding implements Unbinder {
  private AddQRcodeActivity target;

  private View view7f0907ce;

  private View view7f090096;

  private View view7f09041f;

  private View view7f0906d3;

  public AddQRcodeActivity_ViewBinding(AddQRcodeActivity target) {
    // Binds against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public AddQRcodeActivity_ViewBinding(final AddQRcodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
    target.bottomMask = Utils.findRequiredViewAsType(source, R.id.bottom_mask, "field 'bottomMask'", LinearLayout.class);
    // zxingview is cast to CusScanView, so the layout must declare that custom type at this id or
    // binding throws.
    target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", CusScanView.class);
    view = Utils.findRequiredView(source, R.id.scan_back, "field 'scanBack' and method 'onViewClicked'");
    target.scanBack = Utils.castView(view, R.id.scan_back, "field 'scanBack'", Button.class);
    // Each clickable view is kept in a field so unbind can remove its listener.
    view7f0907ce = view;
    // Debounced: a click arriving before the previous one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_Manual, "field 'addManual' and method 'onViewClicked'");
    target.addManual = Utils.castView(view, R.id.add_Manual, "field 'addManual'", TextView.class);
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flight, "field 'ivFlight' and method 'onViewClicked'");
    // iv_flight and qrcode_photo are both cast to TextView; a layout that uses another view type
    // at these ids fails at bind time.
    target.ivFlight = Utils.castView(view, R.id.iv_flight, "field 'ivFlight'", TextView.class);
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_photo, "field 'qrcodePhoto' and method 'onViewClicked'");
    target.qrcodePhoto = Utils.castView(view, R.id.qrcode_photo, "field 'qrcodePhoto'", TextView.class);
    view7f0906d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddQRcodeActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvScan = null;
    target.tvExample = null;
    target.bottomMask = null;
    target.zxingview = null;
    target.scanBack = null;
    target.addManual = null;
    target.ivFlight = null;
    target.qrcodePhoto = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    view7f0907ce.setOnClickListener(null);
    view7f0907ce = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f0906d3.setOnClickListener(null);
    view7f0906d3 = null;
  }
}
