package com.cyravio.camera.presenter;

/**
 * Subclasses release whatever they hold in onDestory.
 */
public abstract class Presenter {
    public abstract void onDestory();
}
