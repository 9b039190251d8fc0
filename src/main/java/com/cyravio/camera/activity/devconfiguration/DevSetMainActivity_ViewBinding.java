/*
 * Binds the device settings screen's views to DevSetMainActivity fields and sends clicks on nine
 * views to the activity's single onClick(View) handler, which has to tell them apart by view id.
 * The constructor looks up each view, casts it to its field type, and keeps every clickable view
 * in a private holder field. unbind later uses those holders to remove the listeners after the
 * activity's fields are cleared.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.decrypt.EncryptedImageView;
import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemView;

/**
 * Each holder field below keeps the raw View for one clickable id, because unbind needs it to
 * remove the listener even for views the activity has no field for.
 */
public class DevSetMainActivity_ViewBinding implements Unbinder {
  private DevSetMainActivity target;

  private View setDynamicView;

  private View setCameraView;

  private View rlTfCardStateView;

  private View setDevnetView;

  private View setUnbindView;

  private View setNvrAddChannelView;

  private View rlSecretLayoutView;

  private View setDevnameView;

  private View setFeedbackView;

  public DevSetMainActivity_ViewBinding(DevSetMainActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // on the activity, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DevSetMainActivity_ViewBinding(final DevSetMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from the layout, and castView throws when the found view is not of the stated class. A
    // layout change that removes or retypes any of these ids therefore fails at bind time rather
    // than as a later null.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
    target.setDynamic = Utils.castView(view, R.id.set_dynamic, "field 'setDynamic'", SettingItemView.class);
    setDynamicView = view;
    // The debouncing listener ignores a click that comes before the previous click has been
    // re-enabled on the main thread, and that gate is shared by all such listeners, so a fast
    // double tap on any bound view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
    target.setCamera = Utils.castView(view, R.id.set_camera, "field 'setCamera'", SettingItemView.class);
    setCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfCardState' and method 'onClick'");
    target.rlTfCardState = Utils.castView(view, R.id.rl_tfcard_state, "field 'rlTfCardState'", RelativeLayout.class);
    rlTfCardStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_devnet, "field 'setDevnet' and method 'onClick'");
    target.setDevnet = Utils.castView(view, R.id.set_devnet, "field 'setDevnet'", SettingItemView.class);
    setDevnetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = Utils.castView(view, R.id.set_unbind, "field 'setUnbind'", RelativeLayout.class);
    setUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no listener and no holder field, since the activity only reads or
    // updates them.
    target.viewTfFormatPoint = Utils.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
    target.tvTfState = Utils.findRequiredViewAsType(source, R.id.tv_tf_state, "field 'tvTfState'", TextView.class);
    target.tvTfcardLeft = Utils.findRequiredViewAsType(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_nvr_add_channel, "field 'setNvrAddChannel' and method 'onClick'");
    target.setNvrAddChannel = Utils.castView(view, R.id.set_nvr_add_channel, "field 'setNvrAddChannel'", SettingItemView.class);
    setNvrAddChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_SecretLayout, "field 'rlSecretLayout' and method 'onClick'");
    target.rlSecretLayout = Utils.castView(view, R.id.rl_SecretLayout, "field 'rlSecretLayout'", EncryptedImageView.class);
    rlSecretLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // set_devname and set_feedback are bound for clicks only; the activity has no field for them,
    // so unbind only clears their listeners.
    view = Utils.findRequiredView(source, R.id.set_devname, "method 'onClick'");
    setDevnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_feedback, "method 'onClick'");
    setFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSetMainActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must not use them
    // once unbinding has happened.
    target.tvRight = null;
    target.setDynamic = null;
    target.setCamera = null;
    target.rlTfCardState = null;
    target.setDevnet = null;
    target.setUnbind = null;
    target.viewTfFormatPoint = null;
    target.tvTfState = null;
    target.tvTfcardLeft = null;
    target.setNvrAddChannel = null;
    target.rlSecretLayout = null;

    // Removing each listener drops that anonymous listener's reference to the activity, which it
    // captured through the final target parameter.
    setDynamicView.setOnClickListener(null);
    setDynamicView = null;
    setCameraView.setOnClickListener(null);
    setCameraView = null;
    rlTfCardStateView.setOnClickListener(null);
    rlTfCardStateView = null;
    setDevnetView.setOnClickListener(null);
    setDevnetView = null;
    setUnbindView.setOnClickListener(null);
    setUnbindView = null;
    setNvrAddChannelView.setOnClickListener(null);
    setNvrAddChannelView = null;
    rlSecretLayoutView.setOnClickListener(null);
    rlSecretLayoutView = null;
    setDevnameView.setOnClickListener(null);
    setDevnameView = null;
    setFeedbackView.setOnClickListener(null);
    setFeedbackView = null;
  }
}
