/*
 * Sets the activity's playMianLay and recycler fields to the views with ids play_mian_lay and
 * recycler. By default it looks them up under the window's decor view. unbind sets both fields
 * back to null.
 */
package com.prilalix.player.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class TextListPlayerActivity_ViewBinding implements Unbinder {
  private TextListPlayerActivity target;

  public TextListPlayerActivity_ViewBinding(TextListPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextListPlayerActivity_ViewBinding(TextListPlayerActivity target, View source) {
    this.target = target;

    target.playMianLay = Utils.findRequiredViewAsType(source, R.id.play_mian_lay, "field 'playMianLay'", FrameLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextListPlayerActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playMianLay = null;
    target.recycler = null;
  }
}
