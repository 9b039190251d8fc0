/*
 * Request item for creating or editing a person. It carries the photo url, the face token from
 * detection and the angle slot the photo fills, which matches FacesBean's angle_type.
 */
package com.cyravio.camera.bean.face;

/**
 * One face sent when a person is created or changed.
 */
public class UploadFace {
    private String url;
    private String face_token;
    private int angle_type;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFace_token() { return face_token; }
    public void setFace_token(String face_token) { this.face_token = face_token; }
    public int getAngle_type() { return angle_type; }
    public void setAngle_type(int angle_type) { this.angle_type = angle_type; }
}
