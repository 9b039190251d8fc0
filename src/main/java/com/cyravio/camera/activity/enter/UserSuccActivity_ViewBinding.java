/*
 * Wires the layout's tip text and button, plus the button's click handler, into UserSuccActivity,
 * and detaches them again in unbind.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class UserSuccActivity_ViewBinding implements Unbinder {
  private UserSuccActivity target;

  private View succGoView;

  public UserSuccActivity_ViewBinding(UserSuccActivity target) {
    // Binds against the window's decor view, which contains the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserSuccActivity_ViewBinding(final UserSuccActivity target, View source) {
    this.target = target;

    View view;
    target.succTip = Utils.findRequiredViewAsType(source, R.id.succ_tip, "field 'succTip'", TextView.class);
    // Throws if the layout has no succ_go view; the message names both the field and the click
    // method that need it.
    view = Utils.findRequiredView(source, R.id.succ_go, "field 'succGo' and method 'onClick'");
    target.succGo = Utils.castView(view, R.id.succ_go, "field 'succGo'", Button.class);
    succGoView = view;
    // The debouncing listener drops repeated taps that arrive within the same frame before it
    // calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserSuccActivity target = this.target;
    // A second unbind call fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.succTip = null;
    target.succGo = null;

    // Removing the listener drops the listener's reference to the activity.
    succGoView.setOnClickListener(null);
    succGoView = null;
  }
}
