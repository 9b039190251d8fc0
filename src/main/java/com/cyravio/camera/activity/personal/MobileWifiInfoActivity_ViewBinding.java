/*
 * Connects a MobileWifiInfoActivity to its layout by finding twelve views by id and assigning each
 * to the matching activity field. unbind sets those fields back to null and can run only once per
 * binding.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.RippleView;

public class MobileWifiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private MobileWifiInfoActivity target;

  public MobileWifiInfoActivity_ViewBinding(MobileWifiInfoActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MobileWifiInfoActivity_ViewBinding(MobileWifiInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source, and the AsType form also throws if the
    // view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails here, at bind time.
    target.tvNetState = Utils.findRequiredViewAsType(source, R.id.tv_net_state, "field 'tvNetState'", TextView.class);
    target.tvTakeAbout = Utils.findRequiredViewAsType(source, R.id.tv_take_about, "field 'tvTakeAbout'", TextView.class);
    // view1 to view3 stay plain View, so no class check is done for them.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.pippleView = Utils.findRequiredViewAsType(source, R.id.pippleView, "field 'pippleView'", RippleView.class);
    target.tvNetworkDelayView = Utils.findRequiredViewAsType(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'", TextView.class);
    target.tvConnectServerView = Utils.findRequiredViewAsType(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'", TextView.class);
    target.tvSuggestView = Utils.findRequiredViewAsType(source, R.id.tv_suggest_view, "field 'tvSuggestView'", TextView.class);
    target.tvNetworkTypeView = Utils.findRequiredViewAsType(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'", TextView.class);
    target.llSingnalLay = Utils.findRequiredViewAsType(source, R.id.ll_singnal_lay, "field 'llSingnalLay'", RelativeLayout.class);
    target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'llOtherInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MobileWifiInfoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNetState = null;
    target.tvTakeAbout = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.pippleView = null;
    target.tvNetworkDelayView = null;
    target.tvConnectServerView = null;
    target.tvSuggestView = null;
    target.tvNetworkTypeView = null;
    target.llSingnalLay = null;
    target.llOtherInfo = null;
  }
}
