/*
 * Declares no callbacks, so implementing it adds no methods at all.
 */
package com.cyravio.camera.presenter.viewinface;

public interface ShakingPrePositionUpdateView {
}
