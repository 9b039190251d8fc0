/*
 * Connects an InfoThirdBindActivity to its layout: it looks up the qq and wechat views, stores
 * them in the activity's fields and sends clicks on both to the activity's single onViewClicked.
 * That method gets the clicked view, which is how it tells the two apart. unbind undoes all of
 * this and may run only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemViewPic;

public class InfoThirdBindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InfoThirdBindActivity target;

  private View qqView;

  private View wechatView;

  public InfoThirdBindActivity_ViewBinding(InfoThirdBindActivity target) {
    // Uses the window's decor view as the search root, so both ids must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public InfoThirdBindActivity_ViewBinding(final InfoThirdBindActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.qq is missing from source; castView then throws if the view is not a
    // SettingItemViewPic.
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", SettingItemViewPic.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", SettingItemViewPic.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InfoThirdBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qq = null;
    target.wechat = null;

    // Listeners are removed as well as fields cleared, so the views stop holding the anonymous
    // listeners that capture the activity.
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
