/*
 * Attaches the activity's views and click handlers from a root view. Each required view is looked
 * up by id and cast into the matching activity field. The back, volume and next views forward taps
 * to target.onClick through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners, and a second call throws.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SaundProgressBar;

public class AddSoundWaveActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null, which is what makes a second unbind
     * detectable.
     */
    private AddSoundWaveActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewReceiveBack;

    private View viewNextOk;

    private View viewIvVolume;

    public AddSoundWaveActivity_ViewBinding(AddSoundWaveActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddSoundWaveActivity_ViewBinding(final AddSoundWaveActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view makes the lookup throw, with the quoted field and method
        // names in the message.
        view = Utils.findRequiredView(source, R.id.receive_back, "field 'receiveBack' and method 'onClick'");
        target.receiveBack = Utils.castView(view, R.id.receive_back, "field 'receiveBack'", ImageView.class);
        viewReceiveBack = view;
        // The debouncing listener passes a tap on to the shared onClick handler, which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are looked up and cast but get no click handling.
        target.receiveTitle = Utils.findRequiredViewAsType(source, R.id.receive_title, "field 'receiveTitle'", LinearLayout.class);
        target.receiveTop = Utils.findRequiredViewAsType(source, R.id.receive_top, "field 'receiveTop'", RelativeLayout.class);
        target.sendBefore = Utils.findRequiredViewAsType(source, R.id.send_before, "field 'sendBefore'", LinearLayout.class);
        target.sending = Utils.findRequiredViewAsType(source, R.id.sending, "field 'sending'", TextView.class);
        target.sendEnd = Utils.findRequiredViewAsType(source, R.id.send_end, "field 'sendEnd'", LinearLayout.class);
        target.connectTimes = Utils.findRequiredViewAsType(source, R.id.connect_times, "field 'connectTimes'", TextView.class);
        target.ivWhait = Utils.findRequiredViewAsType(source, R.id.iv_whait, "field 'ivWhait'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_volume, "field 'ivVolume' and method 'onClick'");
        target.ivVolume = Utils.castView(view, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
        viewIvVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_ok, "field 'nextOk' and method 'onClick'");
        target.nextOk = Utils.castView(view, R.id.next_ok, "field 'nextOk'", Button.class);
        viewNextOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.pro = Utils.findRequiredViewAsType(source, R.id.pro, "field 'pro'", SaundProgressBar.class);
        target.addTipImg = Utils.findRequiredViewAsType(source, R.id.add_tip_img, "field 'addTipImg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddSoundWaveActivity target = this.target;
        // Clearing the same binding twice is rejected with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiveBack = null;
        target.receiveTitle = null;
        target.receiveTop = null;
        target.sendBefore = null;
        target.sending = null;
        target.sendEnd = null;
        target.connectTimes = null;
        target.ivWhait = null;
        target.ivVolume = null;
        target.nextOk = null;
        target.pro = null;
        target.addTipImg = null;

        // Listeners are removed before the stored views are released, so a later tap cannot reach
        // the activity.
        viewReceiveBack.setOnClickListener(null);
        viewReceiveBack = null;
        viewIvVolume.setOnClickListener(null);
        viewIvVolume = null;
        viewNextOk.setOnClickListener(null);
        viewNextOk = null;
    }
}
