/*
 * Callbacks delivering the invited users as a ShareUserListBean, or a failure message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.ShareUserListBean;

public interface ShareInviteUserListView {
    void onGetInviteUserListSuc(ShareUserListBean bean);

    void onGetInviteUserListFailed(String msg);
}
