/*
 * Four success and failure pairs share one receiver. Add returns a ContactAddBean, delete and
 * update return BaseBean, and the list call returns ContactPersonsBean. Every failure carries a
 * message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.ContactAddBean;
import com.cyravio.camera.bean.ContactPersonsBean;

public interface ContactCallView {
    void onAddContactSuc(ContactAddBean bean);

    void onAddContactFailed(String msg);

    void onDelContactSuc(BaseBean bean);

    void onDelContactFailed(String msg);

    void onUpdateContactSuc(BaseBean bean);

    void onUpdateContactFailed(String msg);

    void onGetAllListSuc(ContactPersonsBean bean);

    void onGetAllListErr(String msg);
}
