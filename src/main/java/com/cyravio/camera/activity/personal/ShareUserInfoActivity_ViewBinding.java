/*
 * Connects the share-details screen's layout views to the fields of a ShareUserInfoActivity and
 * routes taps on two of them to the activity. The constructor looks up each view by id, stores it
 * in the activity, and attaches debounced click listeners to the "not sharing" button and the
 * package-expired text. unbind must come after construction and only once. It clears every field
 * it filled and detaches both listeners.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind call is detected.
   */
  private ShareUserInfoActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's own field is nulled before
   * that happens.
   */
  private View btNotSharingView;

  private View tvPackageExpiredView;

  public ShareUserInfoActivity_ViewBinding(ShareUserInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShareUserInfoActivity_ViewBinding(final ShareUserInfoActivity target, View source) {
    this.target = target;

    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", CircleImageView.class);
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nike_name, "field 'nikeName'", TextView.class);
    target.tvRecentlyViewedTime = Utils.findRequiredViewAsType(source, R.id.tv_recently_viewed_time, "field 'tvRecentlyViewedTime'", TextView.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tv_total_views, "field 'tvTotalViews'", TextView.class);
    // The description names both the field and the handler because this one view serves both; it
    // is only used in the error text if the lookup fails.
    View view = Utils.findRequiredView(source, R.id.bt_not_sharing, "field 'btNotSharing' and method 'onClick'");
    target.btNotSharing = Utils.castView(view, R.id.bt_not_sharing, "field 'btNotSharing'", Button.class);
    btNotSharingView = view;
    // The debouncing listener drops a tap that comes right after another, before its re-enable
    // runs, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives no view, while onViewClick below gets the tapped view, so the two
        // handlers keep different signatures.
        target.onClick();
      }
    });
    target.authortyRecycler = Utils.findRequiredViewAsType(source, R.id.authortyRecycler, "field 'authortyRecycler'", RecyclerView.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_package_expired, "field 'tvPackageExpired' and method 'onViewClick'");
    target.tvPackageExpired = Utils.castView(view, R.id.tv_package_expired, "field 'tvPackageExpired'", TextView.class);
    tvPackageExpiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llSeeTime = Utils.findRequiredViewAsType(source, R.id.ll_see_time, "field 'llSeeTime'", LinearLayout.class);
    target.tvPackageExpiredTip = Utils.findRequiredViewAsType(source, R.id.tv_package_expired_tip, "field 'tvPackageExpiredTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareUserInfoActivity target = this.target;
    // Calling unbind twice reaches this line with a null target and throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.nikeName = null;
    target.tvRecentlyViewedTime = null;
    target.tvTotalViews = null;
    target.btNotSharing = null;
    target.authortyRecycler = null;
    target.tvRemainingTime = null;
    target.tvPackageExpired = null;
    target.llSeeTime = null;
    target.tvPackageExpiredTip = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes that capture target.
    btNotSharingView.setOnClickListener(null);
    btNotSharingView = null;
    tvPackageExpiredView.setOnClickListener(null);
    tvPackageExpiredView = null;
  }
}
