/*
 * Holds only a callback interface that hands back a card status string.
 */
package com.cyravio.camera.tools;

/**
 * Memory card state of a device, as TFCardUtils.getTFCardState gives it.
 */
public class GetTFCardManager {

    public interface OnTfCardInfoListener {
        void onTfCardInfoBack(String tfCardStatus);
    }
}
