/*
 * Has a single public flag that senders assign directly after construction.
 */
package com.cyravio.camera.event;

public class FaceUploadEvent {
    //判断是否是面部上传界面点击开关 true代表已开，false是关
    public boolean isUpload;
}
