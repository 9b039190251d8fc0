/*
 * Connects AddMultiDevActivity's annotated fields and its back-button handler to views in its
 * layout, the way ButterKnife bindings do. The constructor looks up the recycler and swipe layout
 * by id and wires the back icon to onClick through a debouncing listener. unbind clears those
 * references and the listener, and may run only once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddMultiDevActivity_ViewBinding implements Unbinder {
  private AddMultiDevActivity target;

  private View backView;

  public AddMultiDevActivity_ViewBinding(AddMultiDevActivity target) {
    // Without an explicit root view, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddMultiDevActivity_ViewBinding(final AddMultiDevActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, and names the
    // field in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.addSwipe = Utils.findRequiredViewAsType(source, R.id.add_swipe, "field 'addSwipe'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddMultiDevActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.addSwipe = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
