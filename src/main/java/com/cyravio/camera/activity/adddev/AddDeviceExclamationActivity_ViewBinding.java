/*
 * Binds AddDeviceExclamationActivity's views through ButterKnife and sends both home buttons to
 * its onClick. goHomeBtn is stored on a field as well as given a listener, while goHomeBtns only
 * gets a listener. unbind clears the three fields and detaches both listeners.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddDeviceExclamationActivity_ViewBinding implements Unbinder {
  private AddDeviceExclamationActivity target;

  private View goHomeClickView;

  private View goHomeBtnsClickView;

  /**
   * Uses the window's decor view as the root, so setContentView must run first; the activity calls
   * ButterKnife.bind right after it.
   */
  public AddDeviceExclamationActivity_ViewBinding(AddDeviceExclamationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceExclamationActivity_ViewBinding(final AddDeviceExclamationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if goHomeBtn is missing or is not a Button.
    view = Utils.findRequiredView(source, R.id.goHomeBtn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = Utils.castView(view, R.id.goHomeBtn, "field 'goHomeBtn'", Button.class);
    goHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.receiveTop = Utils.findRequiredViewAsType(source, R.id.receive_top, "field 'receiveTop'", RelativeLayout.class);
    target.tvBinduser = Utils.findRequiredViewAsType(source, R.id.tv_binduser, "field 'tvBinduser'", TextView.class);
    // Found only for its click handler, so just its existence is checked and no field or type
    // check is involved.
    view = Utils.findRequiredView(source, R.id.goHomeBtns, "method 'onClick'");
    goHomeBtnsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceExclamationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.goHomeBtn = null;
    target.receiveTop = null;
    target.tvBinduser = null;

    // Detaching both listeners drops their references to the activity.
    goHomeClickView.setOnClickListener(null);
    goHomeClickView = null;
    goHomeBtnsClickView.setOnClickListener(null);
    goHomeBtnsClickView = null;
  }
}
