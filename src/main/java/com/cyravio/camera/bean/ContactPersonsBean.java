/*
 * Wraps a list of ContactPersonBean entries from a reply. The list is null until set, and the
 * class adds nothing to BaseBean except that list.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * 联系人列表
 */
public class ContactPersonsBean extends BaseBean {

    /**
     * list : [{"user_id":"100000000000000001","given_name":"示例用户","type":1,"state":0}]
     */
    private static final long serialVersionUID = -191089891569609677L;
    private List<ContactPersonBean> list;

    public List<ContactPersonBean> getList() {
        return list;
    }

    public void setList(List<ContactPersonBean> list) {
        this.list = list;
    }


}
