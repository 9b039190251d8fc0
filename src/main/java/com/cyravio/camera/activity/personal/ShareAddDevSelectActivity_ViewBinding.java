/*
 * Wires the four annotated views of ShareAddDevSelectActivity into its fields and attaches click
 * listeners to three of them. It keeps those three views so that unbind can detach the listeners
 * and drop the references.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShareAddDevSelectActivity_ViewBinding implements Unbinder {
  private ShareAddDevSelectActivity target;

  private View tvQrAddView;
  private View tvSharaManualView;
  private View ivBackView;

  public ShareAddDevSelectActivity_ViewBinding(ShareAddDevSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareAddDevSelectActivity_ViewBinding(final ShareAddDevSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the id is missing from
    // the layout, so the layout and the annotations must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_qr_add, "field 'tvQrAdd' and method 'onClick'");
    target.tvQrAdd = Utils.castView(view, R.id.tv_qr_add, "field 'tvQrAdd'", TextView.class);
    tvQrAddView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shara_manual, "field 'tvSharaManual' and method 'onClick'");
    target.tvSharaManual = Utils.castView(view, R.id.tv_shara_manual, "field 'tvSharaManual'", TextView.class);
    tvSharaManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back arrow goes to the no-argument onClick, which shows the leave dialog, rather
        // than to the overload that switches on the view id.
        target.onClick();
      }
    });
    target.activityBaseTitleRl = Utils.findRequiredViewAsType(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareAddDevSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQrAdd = null;
    target.tvSharaManual = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;

    // The listeners are detached through the views saved here, because the activity's fields were
    // already nulled above.
    tvQrAddView.setOnClickListener(null);
    tvQrAddView = null;
    tvSharaManualView.setOnClickListener(null);
    tvSharaManualView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
