/*
 * Connects LightCompensationActivity to its layout. The constructor looks up the breathing_lamp
 * view, stores it in the activity's breathingLamp field and routes its clicks through a
 * DebouncingOnClickListener to onClick(). unbind() reverses both steps and may run only once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemSwitch;

public class LightCompensationActivity_ViewBinding implements Unbinder {
  private LightCompensationActivity target;

  private View breathingLampView;

  public LightCompensationActivity_ViewBinding(LightCompensationActivity target) {
    // Uses the window's decor view as the search root, so the id is found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public LightCompensationActivity_ViewBinding(final LightCompensationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = Utils.castView(view, R.id.breathing_lamp, "field 'breathingLamp'", SettingItemSwitch.class);
    breathingLampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LightCompensationActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.breathingLamp = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    breathingLampView.setOnClickListener(null);
    breathingLampView = null;
  }
}
