/*
 * Binds AddDevActivity's two input sections (serial number and code, and invite code) through
 * ButterKnife. It routes the add button and the invite button to the activity's onClick. It keeps
 * both clickable views so unbind can remove their listeners after it clears every bound field.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddDevActivity_ViewBinding implements Unbinder {
  private AddDevActivity target;

  /**
   * Kept only so unbind can detach the add button's listener; btInviteClickView does the same for
   * the invite button.
   */
  private View addAdddevClickView;

  private View btInviteClickView;

  /**
   * Looks views up from the window's decor view, so the activity's layout must already be set.
   */
  public AddDevActivity_ViewBinding(AddDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
    this.target = target;

    View view;
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'addDevice'", EditText.class);
    target.addCode = Utils.findRequiredViewAsType(source, R.id.add_code, "field 'addCode'", EditText.class);
    // Throws if add_adddev is missing; castView also throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.add_adddev, "field 'addAdddev' and method 'onClick'");
    target.addAdddev = Utils.castView(view, R.id.add_adddev, "field 'addAdddev'", Button.class);
    addAdddevClickView = view;
    // The debouncing listener drops a rapid repeat click, which keeps a double tap from sending
    // the add request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityAddDev = Utils.findRequiredViewAsType(source, R.id.activity_add_dev, "field 'activityAddDev'", LinearLayout.class);
    target.edInviteCode = Utils.findRequiredViewAsType(source, R.id.ed_invite_code, "field 'edInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_invite, "field 'btInvite' and method 'onClick'");
    target.btInvite = Utils.castView(view, R.id.bt_invite, "field 'btInvite'", Button.class);
    btInviteClickView = view;
    // Uses the same onClick as the add button; the activity tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llInviteLay = Utils.findRequiredViewAsType(source, R.id.ll_invite_lay, "field 'llInviteLay'", LinearLayout.class);
    target.llSnLay = Utils.findRequiredViewAsType(source, R.id.ll_sn_lay, "field 'llSnLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddDevActivity target = this.target;
    // A second unbind throws; the target is cleared before the fields so later calls hit this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDevice = null;
    target.addCode = null;
    target.addAdddev = null;
    target.activityAddDev = null;
    target.edInviteCode = null;
    target.btInvite = null;
    target.llInviteLay = null;
    target.llSnLay = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    addAdddevClickView.setOnClickListener(null);
    addAdddevClickView = null;
    btInviteClickView.setOnClickListener(null);
    btInviteClickView = null;
  }
}
