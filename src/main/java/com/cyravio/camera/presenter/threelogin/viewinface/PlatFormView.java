/*
 * Reports bind and unbind results, each as a BaseBean, or an error string.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface PlatFormView {

    void onBindSucc(BaseBean bean);
    
    void onunBindDSucc(BaseBean bean);

    void onError(String str);
}
