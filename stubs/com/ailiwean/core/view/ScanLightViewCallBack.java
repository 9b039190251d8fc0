// Stand-in for the ailiwean scan library: the flash-light button of the floor view.
package com.ailiwean.core.view;

public interface ScanLightViewCallBack {

    void regLightOperator(Runnable on, Runnable off);

    void lightBrighter();

    void lightDark();

    void cameraStartLaterInit();
}
