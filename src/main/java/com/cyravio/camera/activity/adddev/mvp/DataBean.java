/*
 * Holds the parsed reply of a product lookup. A DataBean carries the device's display fields and
 * states, a BindUserBean the contact of the account it is bound to, and a ProductConfigBean the
 * settings that steer adding it. The lookup presenter hands the whole object to its view
 * unchanged. The getters and setters are plain accessors with no checks, so absent values stay at
 * Java defaults.
 */
package com.cyravio.camera.activity.adddev.mvp;

import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.devices.SupportAbilityBean;

import java.util.List;

/**
 * A product (list entry), or the product found for a serial with its bind state
 * (bind_state 1 = bound to me, 2 = bound to another account) and online state.
 */
public class DataBean extends BaseBean {
    /**
     * Fixed version number for Java serialization, so a stored copy is not rejected only because
     * the class was rebuilt.
     */
    private static final long serialVersionUID = 1L;
    private int type;
    private String dev_name;
    private String product_image;
    /**
     * An int missing from the reply stays 0, which is neither of the documented bind states, so
     * code that branches on 1 and 2 must also allow 0.
     */
    private int bind_state;
    private int online;
    /**
     * Left null unless set; when it is set, either contact string inside may still be null.
     */
    private BindUserBean bind_user;
    private ProductConfigBean product_config;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDev_name() { return dev_name; }
    public void setDev_name(String dev_name) { this.dev_name = dev_name; }
    public String getProduct_image() { return product_image; }
    public void setProduct_image(String product_image) { this.product_image = product_image; }
    public int getBind_state() { return bind_state; }
    public void setBind_state(int bind_state) { this.bind_state = bind_state; }
    public int getOnline() { return online; }
    public void setOnline(int online) { this.online = online; }
    public BindUserBean getBind_user() { return bind_user; }
    public void setBind_user(BindUserBean bind_user) { this.bind_user = bind_user; }
    public ProductConfigBean getProduct_config() { return product_config; }
    public void setProduct_config(ProductConfigBean product_config) { this.product_config = product_config; }

    /**
     * Static nested, so it can be created without an enclosing DataBean, as reflection-based
     * parsers require.
     */
    public static class BindUserBean {
        private String phone;
        private String email;

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }

    /**
     * How a product is added: type, network set-up abilities, pictures (tip, success), default
     * name, guide step after binding, prompts and help pages.
     */
    public static class ProductConfigBean {
        /**
         * product_type, guide_way and audio_type default to 0 when missing, so 0 must be handled
         * wherever one of them selects a case.
         */
        private int product_type;
        private SupportAbilityBean product_ability;
        /**
         * Left null unless set, so check for null and size before reading an image by index.
         */
        private List<String> images;
        private String dev_default_name;
        private int guide_way;
        private String prepare_text;
        private int audio_type;
        private String wifi_demand;
        private String warning_tone;

        public int getProduct_type() { return product_type; }
        public void setProduct_type(int product_type) { this.product_type = product_type; }
        public SupportAbilityBean getProduct_ability() { return product_ability; }
        public void setProduct_ability(SupportAbilityBean product_ability) { this.product_ability = product_ability; }
        public List<String> getImages() { return images; }
        public void setImages(List<String> images) { this.images = images; }
        public String getDev_default_name() { return dev_default_name; }
        public void setDev_default_name(String dev_default_name) { this.dev_default_name = dev_default_name; }
        public int getGuide_way() { return guide_way; }
        public void setGuide_way(int guide_way) { this.guide_way = guide_way; }
        public String getPrepare_text() { return prepare_text; }
        public void setPrepare_text(String prepare_text) { this.prepare_text = prepare_text; }
        public int getAudio_type() { return audio_type; }
        public void setAudio_type(int audio_type) { this.audio_type = audio_type; }
        public String getWifi_demand() { return wifi_demand; }
        public void setWifi_demand(String wifi_demand) { this.wifi_demand = wifi_demand; }
        public String getWarning_tone() { return warning_tone; }
        public void setWarning_tone(String warning_tone) { this.warning_tone = warning_tone; }
    }
}
