/*
 * Reply bean pairing an account's last used domain and area code with a full AreaBean for its
 * region; all values are strings passed through without checks.
 */
package com.cyravio.camera.bean;

/**
 * Region of an account: the region it was last used in (last_domain_name, last_area_code) and its details.
 */
public class DomainAreaBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String last_domain_name;
    private String last_area_code;
    /**
     * Separate from the two last_ fields, so area and last_domain_name can disagree, and nothing
     * here keeps them in step.
     */
    private AreaBean area;

    public String getLast_domain_name() { return last_domain_name; }
    public void setLast_domain_name(String last_domain_name) { this.last_domain_name = last_domain_name; }
    public String getLast_area_code() { return last_area_code; }
    public void setLast_area_code(String last_area_code) { this.last_area_code = last_area_code; }
    public AreaBean getArea() { return area; }
    public void setArea(AreaBean area) { this.area = area; }

    /** One region: server domain, phone code (nc), names and country code (ac). */
    public static class AreaBean {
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
