/*
 * Binds ShareOtherToMeActivity's views to its fields and wires the delete-share button to
 * target.onClick, which takes no argument. It uses the same pattern of two constructors (decor
 * view or explicit root) and one single-use unbind.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareOtherToMeActivity_ViewBinding implements Unbinder {
  private ShareOtherToMeActivity target;

  /**
   * Holds the button separately because unbind nulls target.btDelShare before it removes the
   * listener.
   */
  private View viewDelShare;

  public ShareOtherToMeActivity_ViewBinding(ShareOtherToMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareOtherToMeActivity_ViewBinding(final ShareOtherToMeActivity target, View source) {
    this.target = target;

    View view;
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.tvUerName = Utils.findRequiredViewAsType(source, R.id.tv_uerName, "field 'tvUerName'", TextView.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    // The button is both a field and a click source, so it is looked up once here and then
    // type-checked as a Button by castView.
    view = Utils.findRequiredView(source, R.id.bt_del_share, "field 'btDelShare' and method 'onClick'");
    target.btDelShare = Utils.castView(view, R.id.bt_del_share, "field 'btDelShare'", Button.class);
    viewDelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    // These lookups run after the listener is attached, so if one id is missing the constructor
    // throws with that listener already set and no Unbinder returned.
    target.rlNameLay = Utils.findRequiredViewAsType(source, R.id.rl_name_lay, "field 'rlNameLay'", RelativeLayout.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareOtherToMeActivity target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.tvUerName = null;
    target.tvDevName = null;
    target.btDelShare = null;
    target.rlNameLay = null;
    target.tvRemainingTime = null;

    viewDelShare.setOnClickListener(null);
    viewDelShare = null;
  }
}
