/*
 * Binds the RecyclerView and LinearLayout of SeverNoticeSubTIpActiviy into its fields and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the layout is set.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SeverNoticeSubTIpActiviy_ViewBinding implements Unbinder {
  private SeverNoticeSubTIpActiviy target;

  public SeverNoticeSubTIpActiviy_ViewBinding(SeverNoticeSubTIpActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeverNoticeSubTIpActiviy_ViewBinding(SeverNoticeSubTIpActiviy target, View source) {
    this.target = target;

    target.severXRecycer = Utils.findRequiredViewAsType(source, R.id.sever_XRecycer, "field 'severXRecycer'", RecyclerView.class);
    target.loadTip = Utils.findRequiredViewAsType(source, R.id.load_tip, "field 'loadTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeverNoticeSubTIpActiviy target = this.target;
    // A second unbind call fails fast here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.severXRecycer = null;
    target.loadTip = null;
  }
}
