/*
 * Wraps a list of CountyBean entries under the property name countyBeen. The list is null until
 * set, and the class has no other state or logic.
 */
package com.cyravio.camera.bean;

import java.util.List;

public class CountyCodeInfo {

    /**
     * county : [{"en_name":"CHINA","nc":"86","ac":"CN","cn_name":"中国"},{"en_name":"HONGKONG","nc":"852","ac":"CN","cn_name":"香港"},{"en_name":"MACAO","nc":"853","ac":"CN","cn_name":"澳门"},{"en_name":"Taiwan","nc":"866","ac":"CN","cn_name":"台湾"}]
     */

    private List<CountyBean> countyBeen;

    public List<CountyBean> getCountyBeen() {
        return countyBeen;
    }

    public void setCountyBeen(List<CountyBean> countyBeen) {
        this.countyBeen = countyBeen;
    }

}
