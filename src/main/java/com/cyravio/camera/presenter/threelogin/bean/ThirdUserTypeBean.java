/*
 * Reply bean whose data is a plain JSON array of strings, kept as a list beside BaseBean's code
 * and msg.
 */
package com.cyravio.camera.presenter.threelogin.bean;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Third-party platforms (type names) bound to the account.
 */
public class ThirdUserTypeBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * The list is null when the reply has no data array.
     */
    private List<String> data;

    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }
}
