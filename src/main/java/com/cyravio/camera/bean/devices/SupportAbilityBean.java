/*
 * Holds a product's ability flags: a list of set-up ways, the nested other and 4G abilities, and
 * the battery and 24 h recording flags. The class and both nested classes are Serializable,
 * because serializing the outer object writes the nested ones too. The int flags default to 0, so
 * a flag that is never set reads as the ability being absent.
 */
package com.cyravio.camera.bean.devices;

import java.io.Serializable;
import java.util.List;

/**
 * Abilities of a product: network set-up ways (1, 2, 4 sensor, 5 ...), other abilities
 * (newProtocol 1 = new SDK protocol), 4G (fourgEnable 1), battery and 24 h cloud recording (1 = yes).
 * Serializable: it travels inside DevicesBean extras.
 */
public class SupportAbilityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, and when testing it use contains(4), which boxes to Integer, because
     * remove(4) would remove by index rather than by value.
     */
    private List<Integer> distributionNetworkAbility;
    /**
     * Null until set, so check it before reading getNewProtocol(), and the same holds for
     * fourgAbility.
     */
    private OtherAbilityBean otherAbility;
    private FourgAbilityBean fourgAbility;
    private int batteryAbility;
    private int h24recordAbility;

    public List<Integer> getDistributionNetworkAbility() { return distributionNetworkAbility; }
    public void setDistributionNetworkAbility(List<Integer> distributionNetworkAbility) { this.distributionNetworkAbility = distributionNetworkAbility; }
    public OtherAbilityBean getOtherAbility() { return otherAbility; }
    public void setOtherAbility(OtherAbilityBean otherAbility) { this.otherAbility = otherAbility; }
    public FourgAbilityBean getFourgAbility() { return fourgAbility; }
    public void setFourgAbility(FourgAbilityBean fourgAbility) { this.fourgAbility = fourgAbility; }
    public int getBatteryAbility() { return batteryAbility; }
    public void setBatteryAbility(int batteryAbility) { this.batteryAbility = batteryAbility; }
    public int getH24recordAbility() { return h24recordAbility; }
    public void setH24recordAbility(int h24recordAbility) { this.h24recordAbility = h24recordAbility; }

    public static class OtherAbilityBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int newProtocol;

        public int getNewProtocol() { return newProtocol; }
        public void setNewProtocol(int newProtocol) { this.newProtocol = newProtocol; }
    }

    public static class FourgAbilityBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private int fourgEnable;

        public int getFourgEnable() { return fourgEnable; }
        public void setFourgEnable(int fourgEnable) { this.fourgEnable = fourgEnable; }
    }
}
