/*
 * Maps the region list JSON into a list of AreasBean entries, each carrying one region's server
 * domain, phone code, names and country code as strings. The list stays null until set, so readers
 * check it before iterating.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Region list of assets/json/code_json.json: server domain, phone code (nc), names, country code (ac).
 */
public class CountryCodeBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<AreasBean> areas;

    public List<AreasBean> getAreas() { return areas; }
    public void setAreas(List<AreasBean> areas) { this.areas = areas; }

    /**
     * Has the same five fields as DomainBean.AreaBean and DomainAreaBean.AreaBean but is a
     * separate type, so moving a region between them means copying field by field.
     */
    public static class AreasBean {
        private String domain;
        private String nc;
        private String cn_name;
        private String en_name;
        private String ac;

        public String getDomain() { return domain; }
        public void setDomain(String domain) { this.domain = domain; }
        public String getNc() { return nc; }
        public void setNc(String nc) { this.nc = nc; }
        public String getCn_name() { return cn_name; }
        public void setCn_name(String cn_name) { this.cn_name = cn_name; }
        public String getEn_name() { return en_name; }
        public void setEn_name(String en_name) { this.en_name = en_name; }
        public String getAc() { return ac; }
        public void setAc(String ac) { this.ac = ac; }
    }
}
