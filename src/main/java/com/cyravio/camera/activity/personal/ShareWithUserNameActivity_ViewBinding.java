/*
 * Binds the share-by-username screen's views to a ShareWithUserNameActivity and sends every tap to
 * the activity's single onViewClicked handler. The contact icon, four sharing-time labels and the
 * confirm button each get a debounced listener passing the tapped view, so the handler must tell
 * them apart by view. The constructor fills the activity's fields and records each clickable view.
 * unbind clears those fields, detaches all six listeners, and can run only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShareWithUserNameActivity_ViewBinding implements Unbinder {
  private ShareWithUserNameActivity target;

  /**
   * Each of these six view fields exists so unbind can remove that view's listener after the
   * activity's fields are cleared.
   */
  private View ivSelectContactView;

  private View tvSharingTime1View;

  private View tvSharingTime2View;

  private View tvSharingTime3View;

  private View tvSharingTime4View;

  private View btnConfirmView;

  public ShareWithUserNameActivity_ViewBinding(ShareWithUserNameActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ShareWithUserNameActivity_ViewBinding(final ShareWithUserNameActivity target,
      View source) {
    this.target = target;

    // The edit text has no listener; it is only stored for the activity to read.
    target.edShareContact = Utils.findRequiredViewAsType(source, R.id.ed_share_contact, "field 'edShareContact'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.iv_select_contact, "field 'ivSelectContact' and method 'onViewClicked'");
    target.ivSelectContact = Utils.castView(view, R.id.iv_select_contact, "field 'ivSelectContact'", ImageView.class);
    ivSelectContactView = view;
    // All six listeners call the same method with the tapped view, so adding a clickable view
    // means handling its id in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four sharing-time labels are bound identically; each lookup throws, naming its field, if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_1, "field 'tvSharingTime1' and method 'onViewClicked'");
    target.tvSharingTime1 = Utils.castView(view, R.id.tv_sharing_time_1, "field 'tvSharingTime1'", TextView.class);
    tvSharingTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_2, "field 'tvSharingTime2' and method 'onViewClicked'");
    target.tvSharingTime2 = Utils.castView(view, R.id.tv_sharing_time_2, "field 'tvSharingTime2'", TextView.class);
    tvSharingTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_3, "field 'tvSharingTime3' and method 'onViewClicked'");
    target.tvSharingTime3 = Utils.castView(view, R.id.tv_sharing_time_3, "field 'tvSharingTime3'", TextView.class);
    tvSharingTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_4, "field 'tvSharingTime4' and method 'onViewClicked'");
    target.tvSharingTime4 = Utils.castView(view, R.id.tv_sharing_time_4, "field 'tvSharingTime4'", TextView.class);
    tvSharingTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is looked up only for its click; the activity gets no field for it, so
    // unbind nulls no field for it either.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareWithUserNameActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edShareContact = null;
    target.ivSelectContact = null;
    target.tvSharingTime1 = null;
    target.tvSharingTime2 = null;
    target.tvSharingTime3 = null;
    target.tvSharingTime4 = null;

    // Listeners are cleared after the fields, using the views kept here, since the activity's
    // references are already gone.
    ivSelectContactView.setOnClickListener(null);
    ivSelectContactView = null;
    tvSharingTime1View.setOnClickListener(null);
    tvSharingTime1View = null;
    tvSharingTime2View.setOnClickListener(null);
    tvSharingTime2View = null;
    tvSharingTime3View.setOnClickListener(null);
    tvSharingTime3View = null;
    tvSharingTime4View.setOnClickListener(null);
    tvSharingTime4View = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
