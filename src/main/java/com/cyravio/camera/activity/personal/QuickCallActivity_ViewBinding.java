/*
 * Binds QuickCallActivity's three view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if a view is missing or has another type. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class QuickCallActivity_ViewBinding implements Unbinder {
  private QuickCallActivity target;

  public QuickCallActivity_ViewBinding(QuickCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickCallActivity_ViewBinding(QuickCallActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", SwipeRefreshLayout.class);
    target.noContactLay = Utils.findRequiredViewAsType(source, R.id.no_contact_lay, "field 'noContactLay'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLay = null;
    target.noContactLay = null;
  }
}
