package com.cyravio.camera.slideadapter;

/**
 * Binds the data of one row of a slide (swipe-menu) list.
 */
public interface ItemBind<T> {
}
