/*
 * Receives a CreateFaceBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.face.CreateFaceBean;

public interface FaceCreateGroupView {
    void onnCreateFaceSuc(CreateFaceBean bean);

    void onCreateFaceGroupFailed(String error);
}
