/*
 * Connects MyPagesActivity to its layout by looking up the recyclerView and swipeRefresh views and
 * assigning them to the activity's fields; unbind() nulls both fields once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class MyPagesActivity_ViewBinding implements Unbinder {
  private MyPagesActivity target;

  public MyPagesActivity_ViewBinding(MyPagesActivity target) {
    // The decor view as root lets the ids be found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MyPagesActivity_ViewBinding(MyPagesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type; the string only labels
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPagesActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
