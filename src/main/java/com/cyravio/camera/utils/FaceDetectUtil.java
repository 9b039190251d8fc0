/*
 * Holds only the face photo state enum, with the angle-check results listed before the upload
 * results.
 */
package com.cyravio.camera.utils;

public class FaceDetectUtil {

    /**
     * State of one face photo: the angle check of the detected face, then its upload.
     */
    public enum FaceState {
        ANGLE_DETECT_ERR, ANGLE_IS_LARGE, ANGLE_IS_SMALL, ANGLE_IS_OK, FACE_UPLOAD_ERR, FACE_UPLOAD_SUC
    }
}
