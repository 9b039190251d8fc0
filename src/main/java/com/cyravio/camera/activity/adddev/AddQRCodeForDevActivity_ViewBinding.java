/*
 * ButterKnife binding for AddQRCodeForDevActivity. The constructor finds the five annotated views
 * under a root view, stores them in the activity's fields, and sends clicks on the back button,
 * the next button and the QR image to onViewClicked. unbind undoes all of this and may run only
 * once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddQRCodeForDevActivity_ViewBinding implements Unbinder {
  private AddQRCodeForDevActivity target;

  private View view7f0903e6;

  private View view7f090145;

  private View view7f090469;

  public AddQRCodeForDevActivity_ViewBinding(AddQRCodeForDevActivity target) {
    // Uses the window's decor view as the root for the lookups, which suits binding a whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public AddQRCodeForDevActivity_ViewBinding(final AddQRCodeForDevActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field if the layout lacks the id or the view has a
    // different type.
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can still detach the listener after the target's field is cleared.
    view7f0903e6 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view7f090469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TextView.class);
  }

  @Override
  public void unbind() {
    AddQRCodeForDevActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleLay = null;
    target.ivBack = null;
    target.btnNext = null;
    target.ivQrCode = null;
    target.tipView = null;

    // Listeners are detached too, so the views stop calling into the activity after unbind.
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
    view7f090469.setOnClickListener(null);
    view7f090469 = null;
  }
}
