/*
 * Looks up the share-QR screen's views by resource id, stores them in the activity's fields, and
 * connects seven of them to the activity's click handlers through debouncing listeners. The
 * constructor does all lookups and wiring in one pass. unbind reverses this by nulling the
 * activity's fields and detaching each listener. The binding keeps its own references to the
 * clickable views so it can still reach them after the activity's fields are cleared. unbind may
 * be called only once per binding.
 */
package com.cyravio.camera.activity.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShareQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ShareQrCodeActivity target;

  /**
   * This and the other View fields below are kept apart from the activity's fields so unbind can
   * remove listeners after those fields are nulled.
   */
  private View ivQrcodeCreateFailedView;

  private View tv5MinutesView;

  private View btSaveAlbumView;

  private View tvSharingTime1View;

  private View tvSharingTime2View;

  private View tvSharingTime3View;

  private View tvSharingTime4View;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong type.
   * The quoted descriptions only appear in that error message.
   */
  public ShareQrCodeActivity_ViewBinding(final ShareQrCodeActivity target, View source) {
    this.target = target;

    target.ivQrcodeImage = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_image, "field 'ivQrcodeImage'", ImageView.class);
    View view;
    // Found as a plain View first so one instance can be cast for the field, kept for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_qrcode_create_failed, "field 'ivQrcodeCreateFailed' and method 'onClick'");
    target.ivQrcodeCreateFailed = Utils.castView(view, R.id.iv_qrcode_create_failed, "field 'ivQrcodeCreateFailed'", ImageView.class);
    ivQrcodeCreateFailedView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled
    // on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flQrcodeCreateFailedLay = Utils.findRequiredViewAsType(source, R.id.fl_qrcode_create_failed_lay, "field 'flQrcodeCreateFailedLay'", FrameLayout.class);
    target.tvUersMsg = Utils.findRequiredViewAsType(source, R.id.tv_uers_msg, "field 'tvUersMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_5_minutes, "field 'tv5Minutes' and method 'onClick'");
    target.tv5Minutes = Utils.castView(view, R.id.tv_5_minutes, "field 'tv5Minutes'", TextView.class);
    tv5MinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field and id names differ here: btSaveAlbum is bound to the view with id bt_share_album.
    view = Utils.findRequiredView(source, R.id.bt_share_album, "field 'btSaveAlbum' and method 'onClick'");
    target.btSaveAlbum = Utils.castView(view, R.id.bt_share_album, "field 'btSaveAlbum'", Button.class);
    btSaveAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four sharing-time views route to onViewClicked instead of onClick, which receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_1, "field 'tvSharingTime1' and method 'onViewClicked'");
    target.tvSharingTime1 = Utils.castView(view, R.id.tv_sharing_time_1, "field 'tvSharingTime1'", TextView.class);
    tvSharingTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_2, "field 'tvSharingTime2' and method 'onViewClicked'");
    target.tvSharingTime2 = Utils.castView(view, R.id.tv_sharing_time_2, "field 'tvSharingTime2'", TextView.class);
    tvSharingTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_3, "field 'tvSharingTime3' and method 'onViewClicked'");
    target.tvSharingTime3 = Utils.castView(view, R.id.tv_sharing_time_3, "field 'tvSharingTime3'", TextView.class);
    tvSharingTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharing_time_4, "field 'tvSharingTime4' and method 'onViewClicked'");
    target.tvSharingTime4 = Utils.castView(view, R.id.tv_sharing_time_4, "field 'tvSharingTime4'", TextView.class);
    tvSharingTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets no listener, so no extra reference is kept for unbind.
    target.tvValidPeriodView = Utils.findRequiredViewAsType(source, R.id.tv_valid_period_view, "field 'tvValidPeriodView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareQrCodeActivity target = this.target;
    // A repeat call fails here, because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcodeImage = null;
    target.ivQrcodeCreateFailed = null;
    target.flQrcodeCreateFailedLay = null;
    target.tvUersMsg = null;
    target.tv5Minutes = null;
    target.btSaveAlbum = null;
    target.tvSharingTime1 = null;
    target.tvSharingTime2 = null;
    target.tvSharingTime3 = null;
    target.tvSharingTime4 = null;
    target.tvValidPeriodView = null;

    // Removing the listeners matters because each anonymous listener captures the activity, and
    // the views could otherwise keep it reachable.
    ivQrcodeCreateFailedView.setOnClickListener(null);
    ivQrcodeCreateFailedView = null;
    tv5MinutesView.setOnClickListener(null);
    tv5MinutesView = null;
    btSaveAlbumView.setOnClickListener(null);
    btSaveAlbumView = null;
    tvSharingTime1View.setOnClickListener(null);
    tvSharingTime1View = null;
    tvSharingTime2View.setOnClickListener(null);
    tvSharingTime2View = null;
    tvSharingTime3View.setOnClickListener(null);
    tvSharingTime3View = null;
    tvSharingTime4View.setOnClickListener(null);
    tvSharingTime4View = null;
  }
}
