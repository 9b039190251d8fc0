/*
 * Connects ShowAlbumActivity's view fields to views in its layout, and routes clicks on the back
 * and share buttons to the activity's onViewClicked. The one-argument constructor searches the
 * activity window's decor view; the two-argument constructor does the lookups, which throw when a
 * required id is missing or has the wrong type. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls every bound field and may be called only
 * once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShowAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private ShowAlbumActivity target;

  private View view2131297904;

  private View view2131297417;

  public ShowAlbumActivity_ViewBinding(ShowAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowAlbumActivity_ViewBinding(final ShowAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.currentAllPosition = Utils.findRequiredViewAsType(source, R.id.current_all_position, "field 'currentAllPosition'", TextView.class);
    target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
    // The view is found once and used both to fill the field and to attach the listener, so both
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.pic_preview_back, "field 'picPreviewBack' and method 'onViewClicked'");
    target.picPreviewBack = Utils.castView(view, R.id.pic_preview_back, "field 'picPreviewBack'", ImageView.class);
    view2131297904 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable has run on
    // the main thread, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by plain lookup with no listener, because only the back and share views have click
    // handling.
    target.picPreviewTitle = Utils.findRequiredViewAsType(source, R.id.pic_preview_title, "field 'picPreviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131297417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.picPreviewTitleLay = Utils.findRequiredViewAsType(source, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShowAlbumActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAllPosition = null;
    target.ivShowImage = null;
    target.picPreviewBack = null;
    target.picPreviewTitle = null;
    target.ivShare = null;
    target.picPreviewTitleLay = null;
    target.mViewPager = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable.
    view2131297904.setOnClickListener(null);
    view2131297904 = null;
    view2131297417.setOnClickListener(null);
    view2131297417 = null;
  }
}
