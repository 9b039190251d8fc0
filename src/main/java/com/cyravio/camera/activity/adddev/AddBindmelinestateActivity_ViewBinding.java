/*
 * Butter Knife binding for AddBindmelinestateActivity. The constructor looks up the annotated
 * views in the given root, assigns them to the activity's fields and wires the go and home buttons
 * to onViewClicked. unbind reverses this and may be called only once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddBindmelinestateActivity_ViewBinding implements Unbinder {
    private AddBindmelinestateActivity target;

    private View scanGoView;
    private View goHomeBtnView;

    @UiThread
    public AddBindmelinestateActivity_ViewBinding(AddBindmelinestateActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBindmelinestateActivity_ViewBinding(AddBindmelinestateActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception that names the description string when the id is
        // missing from the layout.
        target.scanType = Utils.findRequiredViewAsType(source, R.id.scan_type, "field 'scanType'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.scan_go, "field 'scanGo' and method 'onViewClicked'");
        target.scanGo = Utils.castView(view, R.id.scan_go, "field 'scanGo'", Button.class);
        scanGoView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly on the previous one, so
        // rapid taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.scanLinestate = Utils.findRequiredViewAsType(source, R.id.scan_linestate, "field 'scanLinestate'", TextView.class);
        target.scanTypeTip = Utils.findRequiredViewAsType(source, R.id.scan_type_tip, "field 'scanTypeTip'", TextView.class);
        target.scanTypeTip2 = Utils.findRequiredViewAsType(source, R.id.scan_type_tip2, "field 'scanTypeTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goHomeBtn, "method 'onViewClicked'");
        goHomeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBindmelinestateActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanType = null;
        target.scanGo = null;
        target.scanLinestate = null;
        target.scanTypeTip = null;
        target.scanTypeTip2 = null;

        // The saved views let unbind detach the listeners, which hold the activity, after the
        // target fields have been nulled.
        scanGoView.setOnClickListener(null);
        scanGoView = null;
        goHomeBtnView.setOnClickListener(null);
        goHomeBtnView = null;
    }
}
