/*
 * Binds DevSetNameActivity's name field, clear icon and confirm button, and sends clicks on the
 * last two to the activity's onClick(View), which tells them apart by id.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class DevSetNameActivity_ViewBinding implements Unbinder {
  private DevSetNameActivity target;

  private View etClearView;

  private View yellowNextView;

  public DevSetNameActivity_ViewBinding(DevSetNameActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DevSetNameActivity_ViewBinding(final DevSetNameActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes these lookups throw at bind time.
    target.editEdits = Utils.findRequiredViewAsType(source, R.id.edit_edits, "field 'editEdits'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
    target.etClear = Utils.castView(view, R.id.et_clear, "field 'etClear'", ImageView.class);
    etClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = Utils.castView(view, R.id.yellow_next, "field 'yellowNext'", Button.class);
    yellowNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevSetNameActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEdits = null;
    target.etClear = null;
    target.yellowNext = null;

    // Clearing the listeners removes the reference to the activity that each listener captured.
    etClearView.setOnClickListener(null);
    etClearView = null;
    yellowNextView.setOnClickListener(null);
    yellowNextView = null;
  }
}
