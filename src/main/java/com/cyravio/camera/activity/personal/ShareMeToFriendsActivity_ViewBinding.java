/*
 * Binds the activity's views by id and wires the error image's click to target.onClick through
 * ButterKnife's debouncing listener, which ignores rapid repeat clicks. The single-argument
 * constructor searches from the window's decor view, so it needs the layout to be set first.
 * unbind clears every bound field and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ShareMeToFriendsActivity_ViewBinding implements Unbinder {
    private ShareMeToFriendsActivity target;

    private View view2131297362;

    public ShareMeToFriendsActivity_ViewBinding(ShareMeToFriendsActivity target) {
        // Lookups search the whole window from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ShareMeToFriendsActivity_ViewBinding(final ShareMeToFriendsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or has another type.
        target.meFriendTip = Utils.findRequiredViewAsType(source, R.id.me_friend_tip, "field 'meFriendTip'", TextView.class);
        target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", SwipeRefreshLayout.class);
        target.rlHadDataLay = Utils.findRequiredViewAsType(source, R.id.rl_had_data_lay, "field 'rlHadDataLay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_net_err, "field 'ivNetErr' and method 'onClick'");
        target.ivNetErr = Utils.castView(view, R.id.iv_net_err, "field 'ivNetErr'", ImageView.class);
        // Kept so that unbind can remove its click listener.
        view2131297362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.rlNetErrLay = Utils.findRequiredViewAsType(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'", RelativeLayout.class);
        target.meFriendRv = Utils.findRequiredViewAsType(source, R.id.me_friend_rv, "field 'meFriendRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShareMeToFriendsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;

        target.meFriendTip = null;
        target.refreshLay = null;
        target.rlHadDataLay = null;
        target.ivNetErr = null;
        target.rlNetErrLay = null;
        target.meFriendRv = null;

        view2131297362.setOnClickListener(null);
        view2131297362 = null;
    }
}
