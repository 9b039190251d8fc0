/*
 * Connects AddEncryptedDevActivity to its layout for ButterKnife. The constructor looks up the two
 * buttons and the tip text view, stores them in the activity's fields, and routes both button
 * clicks to onViewClicked through debouncing listeners. unbind reverses this by clearing those
 * fields and listeners, and it can run only once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddEncryptedDevActivity_ViewBinding implements Unbinder {
  private AddEncryptedDevActivity target;

  private View btnContinueOpenView;
  private View btnExitView;

  public AddEncryptedDevActivity_ViewBinding(AddEncryptedDevActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddEncryptedDevActivity_ViewBinding(final AddEncryptedDevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent from the layout,
    // so a mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.btnContinueOpen, "field 'btnContinueOpen' and method 'onViewClicked'");
    target.btnContinueOpen = Utils.castView(view, R.id.btnContinueOpen, "field 'btnContinueOpen'", Button.class);
    // Kept so unbind can remove the listener from this view.
    btnContinueOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartTip = Utils.findRequiredViewAsType(source, R.id.smart_tip, "field 'smartTip'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEncryptedDevActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinueOpen = null;
    target.btnExit = null;
    target.smartTip = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    btnContinueOpenView.setOnClickListener(null);
    btnContinueOpenView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
