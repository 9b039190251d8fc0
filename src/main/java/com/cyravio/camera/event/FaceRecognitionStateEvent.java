package com.cyravio.camera.event;

/**
 * Constants.Face_Recognition_Support_State changed; carries no data.
 */
public class FaceRecognitionStateEvent {
}
