/*
 * Describes one stored face photo. Its id, image url and angle slot travel with the person when it
 * is serialized. The detected angle deviation and the pending upload pair stay on the screen only,
 * because both fields are transient.
 */
package com.cyravio.camera.bean.face;

import com.cyravio.camera.utils.FaceDetectUtil;

import java.io.Serializable;

/**
 * One face photo of a person. angle_type: 0 none, 1..5 the slot of the angled shots.
 * angleDeviation and faceAngleBean are local state of the register screen (not sent, not kept).
 */
public class FacesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String face_id;
    private String image_url;
    private int angle_type;
    /**
     * Because this field and faceAngleBean are transient, both come back null after the object is
     * serialized, for instance when its PersonsBean travels as an intent extra. Code that reads
     * them after such a trip must cope with null.
     */
    private transient FaceDetectUtil.FaceState angleDeviation;
    /**
     * Holds the upload result waiting to be registered for this slot.
     */
    private transient FaceAngleBean faceAngleBean;

    public String getFace_id() { return face_id; }
    public void setFace_id(String face_id) { this.face_id = face_id; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public int getAngle_type() { return angle_type; }
    public void setAngle_type(int angle_type) { this.angle_type = angle_type; }
    public FaceDetectUtil.FaceState getAngleDeviation() { return angleDeviation; }
    public void setAngleDeviation(FaceDetectUtil.FaceState angleDeviation) { this.angleDeviation = angleDeviation; }
    public FaceAngleBean getFaceAngleBean() { return faceAngleBean; }
    public void setFaceAngleBean(FaceAngleBean faceAngleBean) { this.faceAngleBean = faceAngleBean; }
}
