/*
 * Receives a PageNameBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PageNameBean;

public interface CloudPagesView {
    void getCloudPagesSuc(PageNameBean bean);

    void getCloudPagesFailed(String msg);
}
