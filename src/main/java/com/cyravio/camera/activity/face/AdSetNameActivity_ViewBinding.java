/*
 * Binds AdSetNameActivity's edit box and clear button to their layout views and routes clicks on
 * the clear button to onClick. unbind detaches the listener and clears the fields, and may be
 * called only once.
 */
package com.cyravio.camera.activity.face;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AdSetNameActivity_ViewBinding implements Unbinder {
  private AdSetNameActivity target;

  /**
   * Kept so unbind can remove the click listener from the clear button.
   */
  private View view7f090602;

  public AdSetNameActivity_ViewBinding(AdSetNameActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AdSetNameActivity_ViewBinding(final AdSetNameActivity target, View source) {
    this.target = target;

    View view;
    target.nameEditEdits = Utils.findRequiredViewAsType(source, R.id.name_edit_edits, "field 'nameEditEdits'", EditText.class);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClear' and method 'onClick'");
    target.nameClear = Utils.castView(view, R.id.name_clear, "field 'nameClear'", ImageView.class);
    view7f090602 = view;
    // The click is debounced before it reaches the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdSetNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditEdits = null;
    target.nameClear = null;

    view7f090602.setOnClickListener(null);
    view7f090602 = null;
  }
}
