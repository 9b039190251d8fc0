/*
 * Finds the views of ShareMethodSelectActivity's layout, stores them in the activity's fields, and
 * sends taps on the account-sharing and QR-code-sharing rows to target.onViewClicked. Both rows
 * pass the tapped view, so the single handler can tell them apart by id. The one-argument
 * constructor searches the activity window's decor view, and the two-argument constructor does the
 * lookups. unbind works only once: it clears the fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShareMethodSelectActivity_ViewBinding implements Unbinder {
  private ShareMethodSelectActivity target;

  /**
   * Kept only so unbind can detach this row's listener, because the activity has no field for it.
   */
  private View viewAccountSharing;

  private View viewQrCodeSharing;

  public ShareMethodSelectActivity_ViewBinding(ShareMethodSelectActivity target) {
    // Call this after the activity's content view is set; otherwise the required lookups find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public ShareMethodSelectActivity_ViewBinding(final ShareMethodSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvNoshareHistory = Utils.findRequiredViewAsType(source, R.id.tv_noshare_history, "field 'tvNoshareHistory'", TextView.class);
    target.rlRecyclerLay = Utils.findRequiredViewAsType(source, R.id.rl_recycler_lay, "field 'rlRecyclerLay'", RelativeLayout.class);
    target.llBottomLay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_lay, "field 'llBottomLay'", LinearLayout.class);
    // The description string only names the member that needs this view in the error thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_Account_sharing, "method 'onViewClicked'");
    viewAccountSharing = view;
    // The debouncing listener ignores a burst of taps, so the handler is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_QR_code_sharing, "method 'onViewClicked'");
    viewQrCodeSharing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareMethodSelectActivity target = this.target;
    // Clearing target first turns any repeat call into this exception rather than a second round
    // of nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView = null;
    target.recycler = null;
    target.tvNoshareHistory = null;
    target.rlRecyclerLay = null;
    target.llBottomLay = null;

    // Removing the listeners drops their captured reference to the activity along with the view
    // references.
    viewAccountSharing.setOnClickListener(null);
    viewAccountSharing = null;
    viewQrCodeSharing.setOnClickListener(null);
    viewQrCodeSharing = null;
  }
}
