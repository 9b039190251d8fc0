/*
 * Reply to a detection upload. It adds one UploadBean per face found to BaseBean's common fields,
 * and each UploadBean holds only the token that later ties the photo to a person.
 */
package com.cyravio.camera.bean.face;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Reply of a face detect upload: the faces found in the photo.
 */
public class UploadDetectFaceBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<UploadBean> faces;

    public List<UploadBean> getFaces() { return faces; }
    public void setFaces(List<UploadBean> faces) { this.faces = faces; }

    public static class UploadBean {
        private String face_token;

        public String getFace_token() { return face_token; }
        public void setFace_token(String face_token) { this.face_token = face_token; }
    }
}
