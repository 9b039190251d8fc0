/*
 * Fills the five view fields of Old_DevSetSmartActivity from a root view and clears them in
 * unbind(). It adds no listeners, because the activity attaches its own seek-bar listener.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class Old_DevSetSmartActivity_ViewBinding implements Unbinder {
  private Old_DevSetSmartActivity target;

  public Old_DevSetSmartActivity_ViewBinding(Old_DevSetSmartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if source lacks the id or holds a view of another class, so binding must
   * run after the layout containing them is inflated.
   */
  public Old_DevSetSmartActivity_ViewBinding(Old_DevSetSmartActivity target, View source) {
    this.target = target;

    target.sbSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_seekBar, "field 'sbSeekBar'", SeekBar.class);
    target.addSmartSetImg = Utils.findRequiredViewAsType(source, R.id.add_smart_set_img, "field 'addSmartSetImg'", ImageView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvModerate = Utils.findRequiredViewAsType(source, R.id.tv_moderate, "field 'tvModerate'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
  }

  @Override
  public void unbind() {
    Old_DevSetSmartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind() call throws.
    this.target = null;

    target.sbSeekBar = null;
    target.addSmartSetImg = null;
    target.tvLow = null;
    target.tvModerate = null;
    target.tvHeight = null;
  }
}
