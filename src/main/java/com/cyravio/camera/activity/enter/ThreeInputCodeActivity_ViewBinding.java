/*
 * Butter Knife binding for ThreeInputCodeActivity: the constructor looks up four views in the
 * source view and assigns them to the activity's fields. Both clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind() nulls the fields and
 * detaches those listeners.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ThreeInputCodeActivity_ViewBinding implements Unbinder {
  private ThreeInputCodeActivity target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view7f0906f8;

  private View view7f0906fa;

  public ThreeInputCodeActivity_ViewBinding(ThreeInputCodeActivity target) {
    // Without an explicit source, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ThreeInputCodeActivity_ViewBinding(final ThreeInputCodeActivity target, View source) {
    this.target = target;

    View view;
    target.inputNumber = Utils.findRequiredViewAsType(source, R.id.input_number, "field 'inputNumber'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = Utils.castView(view, R.id.register_getcode, "field 'registerGetcode'", TextView.class);
    view7f0906f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_loginbind, "field 'registerLoginbind' and method 'onClick'");
    target.registerLoginbind = Utils.castView(view, R.id.register_loginbind, "field 'registerLoginbind'", Button.class);
    view7f0906fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeInputCodeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNumber = null;
    target.etPwd = null;
    target.registerGetcode = null;
    target.registerLoginbind = null;

    view7f0906f8.setOnClickListener(null);
    view7f0906f8 = null;
    view7f0906fa.setOnClickListener(null);
    view7f0906fa = null;
  }
}
