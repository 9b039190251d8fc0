/*
 * Binds the shop web screen's progress bar and container layout to a ShopWebActivity, with no
 * click handling. unbind nulls both fields and throws if called again.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShopWebActivity_ViewBinding implements Unbinder {
  private ShopWebActivity target;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  public ShopWebActivity_ViewBinding(ShopWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopWebActivity_ViewBinding(ShopWebActivity target, View source) {
    this.target = target;

    // The lookup fails, naming the field, if the id is missing or the view is not a ProgressBar.
    target.webPro = Utils.findRequiredViewAsType(source, R.id.web_pro, "field 'webPro'", ProgressBar.class);
    target.layAdd = Utils.findRequiredViewAsType(source, R.id.lay_add, "field 'layAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webPro = null;
    target.layAdd = null;
  }
}
