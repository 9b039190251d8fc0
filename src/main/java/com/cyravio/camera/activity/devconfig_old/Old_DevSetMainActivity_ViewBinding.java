/*
 * Wires the views of Old_DevSetMainActivity into its fields and routes clicks from nine of them to
 * the activity's single onClick(View), passing the clicked view so the handler can tell the rows
 * apart. The constructor does every lookup and listener setup at once. unbind() is the matching
 * teardown and may run only once: afterwards the activity's bound fields are null and none of the
 * nine views holds a listener that references the activity.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.decrypt.EncryptedImageView;
import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemView;

public class Old_DevSetMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null and uses that to detect a second
   * call.
   */
  private Old_DevSetMainActivity target;

  /**
   * Kept only so unbind() can remove the click listener; the same holds for the other ...View
   * fields below.
   */
  private View setDynamicView;

  private View setCameraView;

  private View rlTfcardStateView;

  private View setDevnetView;

  private View setUnbindView;

  private View setFaceInfoView;

  private View rlSecretLayoutView;

  private View setDevnameView;

  private View setFeedbackView;

  /**
   * Uses the window's decor view as the search root, so this works only after the activity's
   * content view has been set; otherwise the required lookups fail.
   */
  public Old_DevSetMainActivity_ViewBinding(Old_DevSetMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing from source, or its view is of the wrong class, the lookup throws, and the
   * quoted text naming the field or method appears in the message.
   */
  public Old_DevSetMainActivity_ViewBinding(final Old_DevSetMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance is both cast into the field and given
    // the listener.
    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
    target.setDynamic = Utils.castView(view, R.id.set_dynamic, "field 'setDynamic'", SettingItemView.class);
    setDynamicView = view;
    // The debouncing listener drops further clicks until the re-enable it posts after a click has
    // run on the main thread, so rapid repeat taps reach onClick once.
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
    view = Utils.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfcardState' and method 'onClick'");
    target.rlTfcardState = Utils.castView(view, R.id.rl_tfcard_state, "field 'rlTfcardState'", RelativeLayout.class);
    rlTfcardStateView = view;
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
    // Stored as a plain View with no cast; this view and the two TF card text views below are
    // looked up only and get no listener.
    target.viewTfFormatPoint = Utils.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
    target.tvTfState = Utils.findRequiredViewAsType(source, R.id.tv_tf_state, "field 'tvTfState'", TextView.class);
    target.tvTfcardLeft = Utils.findRequiredViewAsType(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_face_info, "field 'setFaceInfo' and method 'onClick'");
    target.setFaceInfo = Utils.castView(view, R.id.set_face_info, "field 'setFaceInfo'", SettingItemView.class);
    setFaceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_SecretLayout, "field 'rlSecretLayout' and method 'onClick'");
    // Cast to EncryptedImageView; if the layout puts another class at this id, binding fails here.
    target.rlSecretLayout = Utils.castView(view, R.id.rl_SecretLayout, "field 'rlSecretLayout'", EncryptedImageView.class);
    rlSecretLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and set_feedback have only a click listener and no activity field, so unbind()
    // clears their listeners but nulls nothing on the activity for them.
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
    // this.target is cleared before the teardown, so a second unbind() throws instead of touching
    // already-nulled views.
    Old_DevSetMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.setDynamic = null;
    target.setCamera = null;
    target.rlTfcardState = null;
    target.setDevnet = null;
    target.setUnbind = null;
    target.viewTfFormatPoint = null;
    target.tvTfState = null;
    target.tvTfcardLeft = null;
    target.setFaceInfo = null;
    target.rlSecretLayout = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    setDynamicView.setOnClickListener(null);
    setDynamicView = null;
    setCameraView.setOnClickListener(null);
    setCameraView = null;
    rlTfcardStateView.setOnClickListener(null);
    rlTfcardStateView = null;
    setDevnetView.setOnClickListener(null);
    setDevnetView = null;
    setUnbindView.setOnClickListener(null);
    setUnbindView = null;
    setFaceInfoView.setOnClickListener(null);
    setFaceInfoView = null;
    rlSecretLayoutView.setOnClickListener(null);
    rlSecretLayoutView = null;
    setDevnameView.setOnClickListener(null);
    setDevnameView = null;
    setFeedbackView.setOnClickListener(null);
    setFeedbackView = null;
  }
}
