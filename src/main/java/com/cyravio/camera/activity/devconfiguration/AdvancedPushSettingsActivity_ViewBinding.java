/*
 * Binds the four switch views of the activity's layout to its fields and routes their clicks to
 * onViewClicked, using ButterKnife's helpers. The constructor looks up each view by id, casts it
 * into the matching field, keeps the view in a private field and attaches a debouncing click
 * listener. unbind undoes this: it clears the activity's fields, removes each listener, and may
 * run only once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.CompoundSwitchView;

public class AdvancedPushSettingsActivity_ViewBinding implements Unbinder {
  private AdvancedPushSettingsActivity target;

  private View view7f0901d8;

  private View view7f0901da;

  private View view7f0901d9;

  private View view7f0901d7;

  /**
   * Searches the window's decor view, so the layout must already be set on the window when this
   * binding is created.
   */
  public AdvancedPushSettingsActivity_ViewBinding(AdvancedPushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvancedPushSettingsActivity_ViewBinding(final AdvancedPushSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method so that error says what was expected.
    view = Utils.findRequiredView(source, R.id.csv_humanoid_view, "field 'csvHumanoidView' and method 'onViewClicked'");
    target.csvHumanoidView = Utils.castView(view, R.id.csv_humanoid_view, "field 'csvHumanoidView'", CompoundSwitchView.class);
    view7f0901d8 = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a quick double tap does not send two set requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.csv_occlusion_view, "field 'csvOcclusionView' and method 'onViewClicked'");
    target.csvOcclusionView = Utils.castView(view, R.id.csv_occlusion_view, "field 'csvOcclusionView'", CompoundSwitchView.class);
    view7f0901da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.csv_motion_view, "field 'csvMotionView' and method 'onViewClicked'");
    target.csvMotionView = Utils.castView(view, R.id.csv_motion_view, "field 'csvMotionView'", CompoundSwitchView.class);
    view7f0901d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.csv_face_view, "field 'csvFaceView' and method 'onViewClicked'");
    target.csvFaceView = Utils.castView(view, R.id.csv_face_view, "field 'csvFaceView'", CompoundSwitchView.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedPushSettingsActivity target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csvHumanoidView = null;
    target.csvOcclusionView = null;
    target.csvMotionView = null;
    target.csvFaceView = null;

    // The view references were kept so that their listeners can be removed here; without them the
    // listeners would still hold the activity.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0901d9.setOnClickListener(null);
    view7f0901d9 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
  }
}
