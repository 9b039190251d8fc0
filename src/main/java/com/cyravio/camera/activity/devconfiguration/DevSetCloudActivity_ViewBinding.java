/*
 * Butter Knife binding for DevSetCloudActivity. The constructor finds each view under the given
 * root and stores it in the activity's matching field. It attaches one debounced listener to each
 * of five views, all routing to the activity's onClick with the clicked view, so onClick must tell
 * them apart by id. unbind nulls every field and detaches the five listeners, and may be called
 * once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

/**
 * Binds DevSetCloudActivity's views by id and routes their events to it; unbind releases them.
 */
public class DevSetCloudActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; when null the bindings are gone and a further unbind throws.
   */
  private DevSetCloudActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so its listener can still be
   * removed after the activity's field is nulled.
   */
  private View cloudIgView;
  private View payBtngoView;
  private View cloudBtnTogetView;
  private View tvPendingEffectView;
  private View tvPendingEffectExpiredView;

  public DevSetCloudActivity_ViewBinding(DevSetCloudActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevSetCloudActivity_ViewBinding(final DevSetCloudActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws if the view is not an
    // ImageView; the description string names the field and method in those messages.
    view = Utils.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
    target.cloudIg = Utils.castView(view, R.id.cloud_ig, "field 'cloudIg'", ImageView.class);
    cloudIgView = view;
    // Debounced, so a click right after another is dropped and a double tap runs onClick once. The
    // view itself is passed so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without handlers are looked up and cast in one step.
    target.cloudV = Utils.findRequiredViewAsType(source, R.id.cloud_v, "field 'cloudV'", RelativeLayout.class);
    target.cPayPar = Utils.findRequiredViewAsType(source, R.id.c_pay_par, "field 'cPayPar'", RelativeLayout.class);
    target.cPayMenu = Utils.findRequiredViewAsType(source, R.id.c_pay_menu, "field 'cPayMenu'", TextView.class);
    target.cPayEndtime = Utils.findRequiredViewAsType(source, R.id.c_pay_endtime, "field 'cPayEndtime'", TextView.class);
    target.cPayNextMenu = Utils.findRequiredViewAsType(source, R.id.c_pay_next_menu, "field 'cPayNextMenu'", TextView.class);
    target.cPayEndDay = Utils.findRequiredViewAsType(source, R.id.c_pay_end_day, "field 'cPayEndDay'", TextView.class);
    // The pay button is bound like cloudIg and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.pay_btngo, "field 'payBtngo' and method 'onClick'");
    target.payBtngo = Utils.castView(view, R.id.pay_btngo, "field 'payBtngo'", Button.class);
    payBtngoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudToget = Utils.findRequiredViewAsType(source, R.id.cloud_toget, "field 'cloudToget'", RelativeLayout.class);
    target.cloudTitleTip = Utils.findRequiredViewAsType(source, R.id.cloud_title_tip, "field 'cloudTitleTip'", TextView.class);
    target.cloudTitleTip1 = Utils.findRequiredViewAsType(source, R.id.cloud_title_tip1, "field 'cloudTitleTip1'", TextView.class);
    // The get button is bound the same way and also routes to the shared onClick.
    view = Utils.findRequiredView(source, R.id.cloud_btn_toget, "field 'cloudBtnToget' and method 'onClick'");
    target.cloudBtnToget = Utils.castView(view, R.id.cloud_btn_toget, "field 'cloudBtnToget'", Button.class);
    cloudBtnTogetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both pending-effect texts are clickable and, like the buttons, share onClick.
    view = Utils.findRequiredView(source, R.id.tv_pending_effect, "field 'tvPendingEffect' and method 'onClick'");
    target.tvPendingEffect = Utils.castView(view, R.id.tv_pending_effect, "field 'tvPendingEffect'", TextView.class);
    tvPendingEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pending_effect_expired, "field 'tvPendingEffectExpired' and method 'onClick'");
    target.tvPendingEffectExpired = Utils.castView(view, R.id.tv_pending_effect_expired, "field 'tvPendingEffectExpired'", TextView.class);
    tvPendingEffectExpiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Storage views come last; the SeekBar is only stored, and no listener is attached here.
    target.rlCapacotyLay = Utils.findRequiredViewAsType(source, R.id.rl_capacoty_lay, "field 'rlCapacotyLay'", RelativeLayout.class);
    target.tvUsedStorage = Utils.findRequiredViewAsType(source, R.id.tv_used_storage, "field 'tvUsedStorage'", TextView.class);
    target.tvAllStorage = Utils.findRequiredViewAsType(source, R.id.tv_all_storage, "field 'tvAllStorage'", TextView.class);
    target.skbStorage = Utils.findRequiredViewAsType(source, R.id.skb_storage, "field 'skbStorage'", SeekBar.class);
  }

  @Override
  public void unbind() {
    DevSetCloudActivity target = this.target;
    // A second unbind throws instead of running on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the saved views still allow the listeners to be removed afterwards.
    target.cloudIg = null;
    target.cloudV = null;
    target.cPayPar = null;
    target.cPayMenu = null;
    target.cPayEndtime = null;
    target.cPayNextMenu = null;
    target.cPayEndDay = null;
    target.payBtngo = null;
    target.cloudToget = null;
    target.cloudTitleTip = null;
    target.cloudTitleTip1 = null;
    target.cloudBtnToget = null;
    target.tvPendingEffect = null;
    target.tvPendingEffectExpired = null;
    target.rlCapacotyLay = null;
    target.tvUsedStorage = null;
    target.tvAllStorage = null;
    target.skbStorage = null;

    // Every listener attached in the constructor is removed, so the views stop calling into the
    // activity.
    cloudIgView.setOnClickListener(null);
    cloudIgView = null;
    payBtngoView.setOnClickListener(null);
    payBtngoView = null;
    cloudBtnTogetView.setOnClickListener(null);
    cloudBtnTogetView = null;
    tvPendingEffectView.setOnClickListener(null);
    tvPendingEffectView = null;
    tvPendingEffectExpiredView.setOnClickListener(null);
    tvPendingEffectExpiredView = null;
  }
}
