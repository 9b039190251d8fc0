/*
 * Both callbacks carry an int type beside the CloudValityBean or the error text.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.CloudValityBean;

public interface CloudValityView {
    void onSuccCloudVality(CloudValityBean bean, int type);

    void onErrorCloudVality(String err, int type);
}
