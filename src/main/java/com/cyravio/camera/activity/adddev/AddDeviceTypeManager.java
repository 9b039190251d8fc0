/*
 * Holds one shared DataBean describing the device being added and answers the add-device flow's
 * questions about it: product type, which bind mode to use, whether it counts as a sensor, NVR, 4G
 * or new-protocol device, the step after binding, and its default name and images. Every caller
 * reads and writes the same bean through getInstance, so copyObject or setDeviceType must run
 * before the queries for their answers to match the current device. Many checks fall back to a
 * default such as false, 2, 1 or an empty string when product_config is absent, instead of
 * failing.
 */
package com.cyravio.camera.activity.adddev;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.mvp.DataBean;
import com.cyravio.camera.bean.devices.SupportAbilityBean;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;

import java.util.List;

public class AddDeviceTypeManager {
    private static String TAG = "AddDeviceTypeManager";
    /**
     * Replaced wholesale by copyObject; setDeviceType replaces only its product config. It starts
     * as the fresh DataBean built in the constructor.
     */
    private DataBean devInfoStateBean = null;

    /**
     * Holder idiom: Factory is initialised, and the instance built, only on the first getInstance
     * call, and JVM class initialisation makes that thread-safe.
     */
    private static class Factory {
        private static AddDeviceTypeManager Processor = new AddDeviceTypeManager();
    }

    private AddDeviceTypeManager() {
        devInfoStateBean = new DataBean();
    }

    public static AddDeviceTypeManager getInstance() {
        return Factory.Processor;
    }

    // 用解析获取到的实体对象替换当前数据
    public void copyObject(DataBean dataBean) {
        // Keeps the caller's reference itself, so later changes the caller makes to that bean are
        // seen by every query here.
        devInfoStateBean = dataBean;
    }


    public DataBean getDevInfoStateBean() {
        return devInfoStateBean;
    }

    // 设置设备类型
    public void setDeviceType(int type) {
        // Replaces any existing product config with a new object holding only the type, so the old
        // config's abilities and images are no longer reachable from the bean.
        DataBean.ProductConfigBean productConfigBean = new DataBean.ProductConfigBean();
        productConfigBean.setProduct_type(type);
        devInfoStateBean.setProduct_config(productConfigBean);
    }

    // 获取设备类型：优先取产品配置中的类型
    public int getDeviceType() {
        // With a config present its product_type wins even if the top-level type differs; for
        // example, config type 10 and bean type 7 yields 10.
        if (devInfoStateBean.getProduct_config() != null) {
            return devInfoStateBean.getProduct_config().getProduct_type();
        } else {
            return devInfoStateBean.getType();
        }
    }

    /**
     * 根据产品支持的配网能力确定绑定方式
     *
     * @return 绑定方式，默认为2
     */
    public int thoughProductAbilityToBind() {
        // Stays 2 when the config, the ability object or the list is missing, or when the list is
        // empty.
        int advancedBind = 2;
        if (devInfoStateBean.getProduct_config() != null) {
            // 当前支持的配网能力
            SupportAbilityBean mAbility = devInfoStateBean.getProduct_config().getProduct_ability();

            if (mAbility != null) {
                List<Integer> ability = mAbility.getDistributionNetworkAbility();
                if (ability != null && ability.size() > 0) {
                    // Priority order: 5 anywhere wins; then 2, with or without 1, gives 2; then 1
                    // alone gives 5; a list with none of 1, 2 or 5 gives 4 only for product type
                    // 14. For example, [1,3] returns 5, [3] with type 14 returns 4, and [3] with
                    // type 7 stays 2.
                    if (ability.contains(5)) {
                        advancedBind = 5;
                    } else if (ability.contains(2) && ability.contains(1)) {
                        advancedBind = 2;
                    } else if (ability.contains(2)) {
                        advancedBind = 2;
                    } else if (ability.contains(1)) {
                        advancedBind = 5;
                    } else {
                        if (devInfoStateBean.getProduct_config().getProduct_type() == 14) {
                            advancedBind = 4;
                        }
                    }
                }
            }
        }
        return advancedBind;
    }

    /**
     * Same priority order as thoughProductAbilityToBind, except that a list holding both 2 and 1
     * but not 5 yields 3 instead of 2; for example, [1,2] returns 3 here and 2 there.
     */
    public int thoughQProductAbilityToBind() {
        int advancedBind = 2;
        if (devInfoStateBean.getProduct_config() != null) {
            // 当前支持的配网能力
            SupportAbilityBean mAbility = devInfoStateBean.getProduct_config().getProduct_ability();

            if (mAbility != null) {
                List<Integer> ability = mAbility.getDistributionNetworkAbility();
                if (ability != null && ability.size() > 0) {
                    if (ability.contains(5)) {
                        advancedBind = 5;
                    } else if (ability.contains(2) && ability.contains(1)) {
                        advancedBind = 3;
                    } else if (ability.contains(2)) {
                        advancedBind = 2;
                    } else if (ability.contains(1)) {
                        advancedBind = 5;
                    } else {
                        if (devInfoStateBean.getProduct_config().getProduct_type() == 14) {
                            advancedBind = 4;
                        }
                    }
                }
            }
        }
        return advancedBind;
    }

    /**
     * 是否需要以新的SDK方式接入：newProtocol参数值为1时为新协议
     */
    public boolean isSupportToNewSdk() {
        // True only when the config, its ability, and its other ability all exist and newProtocol
        // equals 1; a missing level at any point gives false.
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }
        // 当前支持的其他能力
        DataBean.ProductConfigBean productConfigBean = devInfoStateBean.getProduct_config();
        if (productConfigBean != null) {
            SupportAbilityBean supportAbilityBean = productConfigBean.getProduct_ability();
            if (supportAbilityBean != null && supportAbilityBean.getOtherAbility() != null
                    && supportAbilityBean.getOtherAbility().getNewProtocol() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the ability list holds both 1 and 2, the same lists for which
     * thoughQProductAbilityToBind returns 3 unless 5 is also present.
     */
    public boolean isDoubleBindToAction() {
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }
        devInfoStateBean.getProduct_config().getProduct_type();
        SupportAbilityBean mAbility = devInfoStateBean.getProduct_config().getProduct_ability();
        if (mAbility != null) {
            List<Integer> ability = mAbility.getDistributionNetworkAbility();
            if (ability != null && ability.contains(1) && ability.contains(2)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * True only when fourgEnable is exactly 1; a missing ability or four-g ability object, or any
     * other value, gives false.
     */
    public boolean is4GTypeDevice() {
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }
        devInfoStateBean.getProduct_config().getProduct_type();
        SupportAbilityBean mAbility = devInfoStateBean.getProduct_config().getProduct_ability();
        if (mAbility == null) {
            return false;
        }
        SupportAbilityBean.FourgAbilityBean mFourgAbility = mAbility.getFourgAbility();
        if (mFourgAbility != null) {
            if (mFourgAbility.getFourgEnable() == 1) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike getDeviceType, this reads only the config's type and ignores the top-level type, so
     * it is false whenever product_config is absent.
     */
    public boolean is14Device() {
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }
        int type = devInfoStateBean.getProduct_config().getProduct_type();
        if (type == 14) {
            return true;
        } else {
            return false;
        }
    }

    // 是否与Nvr相关的型号的设备
    public boolean isNvrDevice() {
        // Reads only the config's type, like is14Device; a top-level type 4 without a config gives
        // false.
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }
        int type = devInfoStateBean.getProduct_config().getProduct_type();
        if (type == 4) {
            return true;
        } else {
            return false;
        }
    }

    // 传感器：设备类型为11或配网能力包含4
    public boolean isSensorDev() {
        // Goes through getDeviceType, so a top-level type 11 counts even without a product config.
        // A null ability list throws inside the try and ends in the catch, which returns false.
        try {
            if (getDeviceType() == 11) {
                return true;
            }

            if (devInfoStateBean.getProduct_config() == null) {
                return false;
            }

            SupportAbilityBean mAbility = devInfoStateBean.getProduct_config().getProduct_ability();
            if (mAbility != null) {
                List<Integer> ability = mAbility.getDistributionNetworkAbility();
                if (ability.contains(4)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses getDeviceType, so type 16 matches whether it comes from the config or from the
     * top-level type.
     */
    public boolean is530qjDev() {
        int type = getDeviceType();
        if (type == 16) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isP2Device() {
        // Reads only the config's type; like isP1Device, it is false without a product config.
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }

        int productType = devInfoStateBean.getProduct_config().getProduct_type();
        if (productType == 10) {
            return true;
        }
        return false;
    }

    public boolean isP1Device() {
        if (devInfoStateBean.getProduct_config() == null) {
            return false;
        }

        int productType = devInfoStateBean.getProduct_config().getProduct_type();
        if (productType == 7) {
            return true;
        }
        return false;
    }

    public boolean isBindfiedToConfig() {
        // Types 10, 7, 1 and 16 are accepted outright; any other type defers to
        // thoughProductAbilityToBind. For example, type 3 with ability list [5] gives false, while
        // type 3 with no list gives true because the default 2 applies.
        int productType = getDeviceType();
        if (productType == 10
                || productType == 7
                || productType == 1
                || productType == 16) {
            return true;
        } else {
            return thoughProductAbilityToBind() == 2;
        }
    }

    public String getBackTipImageUrl() {
        try {
            // Returns the first image, or an empty string when the config or image list is missing
            // or empty; any exception also ends in an empty string.
            String backTipImageUrl = "";

            if (devInfoStateBean.getProduct_config() == null) {
                return backTipImageUrl;
            }

            List<String> imagesArray = devInfoStateBean.getProduct_config().getImages();

            if (imagesArray != null && imagesArray.size() > 0) {
                backTipImageUrl = imagesArray.get(0);
            }

            return backTipImageUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 获取绑定成功后去哪一步操作的流程
     */
    public int getBindSuccedToNextActionStep() {
        // 默认为1
        int step = 1;

        // Without a config the step stays 1; with one, guide_way is returned unchanged.
        if (devInfoStateBean.getProduct_config() == null) {
            return step;
        }

        DataBean.ProductConfigBean productConfigBean = devInfoStateBean.getProduct_config();
        if (productConfigBean != null) {
            step = productConfigBean.getGuide_way();
        }
        return step;
    }

    /**
     * 从产品配置中取默认名称与图片url进行设置。
     */
    public void setSuccessToSetTextAndImage(Activity context, EditText etDevName, ImageView ivSuccessImage) {
        try {
            if (devInfoStateBean.getProduct_config() == null) {
                return;
            }
            // Takes the second image, so a config with fewer than two images throws here. The
            // catch then skips setting the name as well, leaving both views unchanged.
            String imageUrl = devInfoStateBean.getProduct_config().getImages().get(1);
            GlideUtil.getInstance().loadAdd(context, ivSuccessImage, imageUrl);
            etDevName.setText(devInfoStateBean.getProduct_config().getDev_default_name());
            LogUtil.d(TAG, "getDev_default_name::::" + devInfoStateBean.getProduct_config().getDev_default_name());
            // Puts the cursor after the default name so typing continues from its end.
            etDevName.setSelection(etDevName.getText().length());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同时进行设置默认名字和加载图片到ImageView
     */
    public String getDeviceDefaultName(Activity context, ImageView ivSuccessImage) {
        // The config's default name is used only when at least two images exist, because the image
        // and name are returned together.
        DataBean.ProductConfigBean productConfigBean = devInfoStateBean.getProduct_config();
        if (productConfigBean != null) {
            String defaultName = productConfigBean.getDev_default_name();
            List<String> images = productConfigBean.getImages();
            // 图片取第二张，需至少有两张
            if (images != null && images.size() > 1) {
                String imageUrl = images.get(1);
                GlideUtil.getInstance().loadAdd(context, ivSuccessImage, imageUrl);
                return defaultName;
            }
        }

        // Fallback for a missing config or fewer than two images; for example, a config with one
        // image still gets the cloud string resource and the bundled image.
        String defaultName = BaseApplication.getContext().getResources().getString(R.string.cloud);
        ivSuccessImage.setImageResource(R.mipmap.add_scan_img_other);
        return defaultName;
    }

}
