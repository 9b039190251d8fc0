/*
 * Butter Knife binding for DevNvrWifiInfoActivity. The constructor looks up each view in the given
 * root, stores it in the activity's field, and wires the save button to onViewClicked. unbind
 * clears those fields and the listener. One instance serves one bind and one unbind.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

/**
 * Binds DevNvrWifiInfoActivity's views by id and routes their events to it; unbind releases them.
 */
public class DevNvrWifiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private DevNvrWifiInfoActivity target;

  /**
   * Kept separately because unbind nulls the activity's field but still has to remove the listener
   * from this view.
   */
  private View btSaveAlbumView;

  public DevNvrWifiInfoActivity_ViewBinding(DevNvrWifiInfoActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DevNvrWifiInfoActivity_ViewBinding(final DevNvrWifiInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvNetworkTypeView = Utils.findRequiredViewAsType(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'", TextView.class);
    target.netType = Utils.findRequiredViewAsType(source, R.id.net_type, "field 'netType'", TextView.class);
    target.llSingnalLay = Utils.findRequiredViewAsType(source, R.id.ll_singnal_lay, "field 'llSingnalLay'", LinearLayout.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.tvConnectServerView = Utils.findRequiredViewAsType(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'", TextView.class);
    target.tvNetworkDelayView = Utils.findRequiredViewAsType(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onViewClicked'");
    target.btSaveAlbum = Utils.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'", Button.class);
    btSaveAlbumView = view;
    // Debouncing drops a click that comes right after another, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'llOtherInfo'", LinearLayout.class);
    target.vnrWifiLay = Utils.findRequiredViewAsType(source, R.id.vnrWifiLay, "field 'vnrWifiLay'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevNvrWifiInfoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNetworkTypeView = null;
    target.netType = null;
    target.llSingnalLay = null;
    target.tvWifi = null;
    target.tvConnectServerView = null;
    target.tvNetworkDelayView = null;
    target.btSaveAlbum = null;
    target.llOtherInfo = null;
    target.vnrWifiLay = null;

    // Removes the click listener so the view no longer calls into the activity.
    btSaveAlbumView.setOnClickListener(null);
    btSaveAlbumView = null;
  }
}
