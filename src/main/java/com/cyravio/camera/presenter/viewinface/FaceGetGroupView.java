/*
 * Receives a FaceGroupsBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.face.FaceGroupsBean;

public interface FaceGetGroupView {
    void onGetFaceGroupSuc(FaceGroupsBean bean);

    void onGetFaceGroupFailed(String error);
}
