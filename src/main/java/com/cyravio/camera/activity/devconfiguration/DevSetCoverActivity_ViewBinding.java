/*
 * Binds the activity's views by id, assigns them to its fields and wires four of them to its
 * onClick. The clickable ones are the image, both frames and the back icon; each click goes
 * through a DebouncingOnClickListener. unbind clears the fields and listeners and can be called
 * once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilalix.decrypt.EncryptedImageView;
import com.cyravio.camera.R;

public class DevSetCoverActivity_ViewBinding implements Unbinder {
  private DevSetCoverActivity target;

  private View selfCaptureView;
  private View autoCaptureFrameView;
  private View selfCaptureFrameView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public DevSetCoverActivity_ViewBinding(DevSetCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevSetCoverActivity_ViewBinding(final DevSetCoverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.self_capture, "field 'selfCapture' and method 'onClick'");
    target.selfCapture = Utils.castView(view, R.id.self_capture, "field 'selfCapture'", EncryptedImageView.class);
    selfCaptureView = view;
    // The debouncing listener collapses rapid repeated taps before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_capture_frame, "field 'autoCaptureFrame' and method 'onClick'");
    target.autoCaptureFrame = Utils.castView(view, R.id.auto_capture_frame, "field 'autoCaptureFrame'", LinearLayout.class);
    autoCaptureFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_capture_frame, "field 'selfCaptureFrame' and method 'onClick'");
    target.selfCaptureFrame = Utils.castView(view, R.id.self_capture_frame, "field 'selfCaptureFrame'", LinearLayout.class);
    selfCaptureFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, so no View reference is kept
    // for them.
    target.autoCapture = Utils.findRequiredViewAsType(source, R.id.auto_capture, "field 'autoCapture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRights = Utils.findRequiredViewAsType(source, R.id.tv_rights, "field 'tvRights'", TextView.class);
    target.rlTitleLay = Utils.findRequiredViewAsType(source, R.id.rl_title_lay, "field 'rlTitleLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DevSetCoverActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selfCapture = null;
    target.autoCaptureFrame = null;
    target.selfCaptureFrame = null;
    target.autoCapture = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRights = null;
    target.rlTitleLay = null;

    // Listeners are removed from the stored views so they no longer hold the activity after
    // unbinding.
    selfCaptureView.setOnClickListener(null);
    selfCaptureView = null;
    autoCaptureFrameView.setOnClickListener(null);
    autoCaptureFrameView = null;
    selfCaptureFrameView.setOnClickListener(null);
    selfCaptureFrameView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
