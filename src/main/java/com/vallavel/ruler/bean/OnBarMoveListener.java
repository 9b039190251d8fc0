/*
 * RulerView calls onBarMoving on every drag step; after the finger lifts, it calls exactly one of
 * the other four.
 */
package com.vallavel.ruler.bean;

/**
 * Callbacks of the time ruler while its bar (the current time) is dragged.
 */
public interface OnBarMoveListener {
    /**
     * RulerView always passes true, with the time under the bar at that step.
     */
    void onBarMoving(boolean moving, long currentTime);

    void onBarMoveFinish(long currentTime);

    /** Dragged before the start of the shown day. */
    void onMoveExceedStartTime();

    /** Dragged past the end of the shown day. */
    void onMoveExceedEndTime();

    /** The bar reached the latest time that can be shown. */
    void isMaxTime(long currentTime);
}
