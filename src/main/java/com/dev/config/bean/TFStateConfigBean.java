package com.dev.config.bean;

/**
 * Memory card state from the full storage config query; same shape as TFStateBean.
 */
public class TFStateConfigBean extends TFStateBean {
}
