/*
 * Common release hook shared by the device config managers.
 */
package com.dev.config;

/**
 * A device config manager. onRelease drops its listener so late replies go nowhere.
 */
public interface BaseReqManager {
    void onRelease();
}
