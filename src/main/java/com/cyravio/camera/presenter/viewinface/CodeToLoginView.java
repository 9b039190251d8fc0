/*
 * Receives a CodeToLoginBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

public interface CodeToLoginView {
    void onSuccCodeToLoginData(CodeToLoginBean bean);

    void onErrorCodeToLoginData(String error);
}
