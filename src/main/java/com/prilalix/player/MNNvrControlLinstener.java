/*
 * Three callbacks, one per tap kind, each given the same cell index.
 */
package com.prilalix.player;

/**
 * Taps on one NVR channel cell; area is the cell index given with setMNNvrControlLinstener.
 */
public interface MNNvrControlLinstener {
    void onSingleClick(int area);

    void onDoubleClick(int area);

    void onLongClick(int area);
}
