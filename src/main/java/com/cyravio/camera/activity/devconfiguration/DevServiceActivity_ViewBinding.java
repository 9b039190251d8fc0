/*
 * ButterKnife binding for DevServiceActivity. The constructor looks up each view by id in the
 * source view and stores it in the activity's package-private fields. It also wires the four row
 * layouts to onViewClicked through debouncing click listeners. Those four views are kept here so
 * that unbind can detach their listeners after clearing every field.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class DevServiceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private DevServiceActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View dev4gServiceView;

  private View devCloudServiceView;

  private View devPicServiceView;

  private View devTvrServiceView;

  /**
   * Binds against the window's decor view, so it must run after the activity's layout is in place,
   * or the required lookups fail.
   */
  public DevServiceActivity_ViewBinding(DevServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevServiceActivity_ViewBinding(final DevServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.devIvCloudTip = Utils.findRequiredViewAsType(source, R.id.dev_iv_cloud_tip, "field 'devIvCloudTip'", ImageView.class);
    target.serviceCloudPac = Utils.findRequiredViewAsType(source, R.id.service_cloud_pac, "field 'serviceCloudPac'", TextView.class);
    target.serviceCloudTimeend = Utils.findRequiredViewAsType(source, R.id.service_cloud_timeend, "field 'serviceCloudTimeend'", TextView.class);
    // A single lookup serves both the field and the click method, so the view is cast separately
    // for the field.
    view = Utils.findRequiredView(source, R.id.dev_cloud_service_lay, "field 'devCloudServiceLay' and method 'onViewClicked'");
    target.devCloudServiceLay = Utils.castView(view, R.id.dev_cloud_service_lay, "field 'devCloudServiceLay'", RelativeLayout.class);
    devCloudServiceView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which is
    // a second guard beside Constants.ISCLICK.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devIvPicTip = Utils.findRequiredViewAsType(source, R.id.dev_iv_pic_tip, "field 'devIvPicTip'", ImageView.class);
    target.servicePicPac = Utils.findRequiredViewAsType(source, R.id.service_pic_pac, "field 'servicePicPac'", TextView.class);
    target.servicePicTimeend = Utils.findRequiredViewAsType(source, R.id.service_pic_timeend, "field 'servicePicTimeend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_pic_service_lay, "field 'devPicServiceLay' and method 'onViewClicked'");
    target.devPicServiceLay = Utils.castView(view, R.id.dev_pic_service_lay, "field 'devPicServiceLay'", RelativeLayout.class);
    devPicServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devIv4gTip = Utils.findRequiredViewAsType(source, R.id.dev_iv_4g_tip, "field 'devIv4gTip'", ImageView.class);
    target.service4gPac = Utils.findRequiredViewAsType(source, R.id.service_4g_pac, "field 'service4gPac'", TextView.class);
    target.service4gTimeend = Utils.findRequiredViewAsType(source, R.id.service_4g_timeend, "field 'service4gTimeend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_4g_service_lay, "field 'dev4gServiceLay' and method 'onViewClicked'");
    target.dev4gServiceLay = Utils.castView(view, R.id.dev_4g_service_lay, "field 'dev4gServiceLay'", RelativeLayout.class);
    dev4gServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The TVR layout is bound before its text views; the order of lookups does not matter, because
    // each one depends only on its id.
    view = Utils.findRequiredView(source, R.id.dev_tvr_service_lay, "field 'devTvrServiceLay' and method 'onViewClicked'");
    target.devTvrServiceLay = Utils.castView(view, R.id.dev_tvr_service_lay, "field 'devTvrServiceLay'", RelativeLayout.class);
    devTvrServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceTvrPac = Utils.findRequiredViewAsType(source, R.id.service_tvr_pac, "field 'serviceTvrPac'", TextView.class);
    target.serviceTvrTimeend = Utils.findRequiredViewAsType(source, R.id.service_tvr_timeend, "field 'serviceTvrTimeend'", TextView.class);
  }

  @Override
  public void unbind() {
    DevServiceActivity target = this.target;
    // A second unbind throws instead of failing silently on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devIvCloudTip = null;
    target.serviceCloudPac = null;
    target.serviceCloudTimeend = null;
    target.devCloudServiceLay = null;
    target.devIvPicTip = null;
    target.servicePicPac = null;
    target.servicePicTimeend = null;
    target.devPicServiceLay = null;
    target.devIv4gTip = null;
    target.service4gPac = null;
    target.service4gTimeend = null;
    target.dev4gServiceLay = null;
    target.devTvrServiceLay = null;
    target.serviceTvrPac = null;
    target.serviceTvrTimeend = null;

    // Removing the listeners keeps the rows from calling into an activity whose fields are now
    // null.
    devCloudServiceView.setOnClickListener(null);
    devCloudServiceView = null;
    devPicServiceView.setOnClickListener(null);
    devPicServiceView = null;
    dev4gServiceView.setOnClickListener(null);
    dev4gServiceView = null;
    devTvrServiceView.setOnClickListener(null);
    devTvrServiceView = null;
  }
}
