/*
 * Holds one country entry with English and Chinese names and two short code strings, nc and ac.
 * All four fields are strings, so numeric codes such as "86" in CountyCodeInfo's sample keep their
 * text form.
 */
package com.cyravio.camera.bean;

public class CountyBean {
    private String en_name;
    private String nc;
    private String ac;
    private String cn_name;

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getCn_name() {
        return cn_name;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }
}
