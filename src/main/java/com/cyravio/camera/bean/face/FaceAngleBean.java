/*
 * Pairs an uploaded photo's url with the face token returned for it. FacesBean carries one as
 * state that only the screen uses.
 */
package com.cyravio.camera.bean.face;

/**
 * A detected face photo waiting to be registered: its uploaded url and face token.
 */
public class FaceAngleBean {
    private String url;
    private String face_token;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFace_token() { return face_token; }
    public void setFace_token(String face_token) { this.face_token = face_token; }
}
