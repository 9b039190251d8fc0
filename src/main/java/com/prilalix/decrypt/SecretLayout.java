/*
 * Custom RelativeLayout that shows a placeholder for encrypted content: a tip text and a centre
 * image styled from XML attributes, plus a clickable centre area. Callers store the device and
 * encrypted-item data with setEncryptedData and register an OnDecryptLinstener; a click on the
 * centre layout hands the stored ssid, id, download url and type back to that listener.
 */
package com.prilalix.decrypt;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.camera.R;

/*
    封装一个加密模块布局，提供一些设置接口方法
 */
public class SecretLayout extends RelativeLayout {

    private String TAG = getClass().getSimpleName();

    private int imageWidth;
    private int imageHeight;
    private ImageView ivImage, ivImageBg;
    private String tvTextStr;
    private OnDecryptLinstener mLinstener;
    private int textSize = 16;
    private int textColor = 0xffffffff;
    private int ivImageRes;
    private boolean showTipText;
    private String mSsid, mEncryptedId, mDowanloadUrl;
    private EncryptedType mEncryptedType = EncryptedType.Encrypted_LINE;
    private TextView tvText;
    LinearLayout.LayoutParams IvlayoutParams;
    private LinearLayout llCenterLayout;

    public enum EncryptedType {
        Encrypted_LINE,//直连图片
        Encrypted_LINE_PER,//直连图片预览
        Encrypted_TFCARD_VIDEO,
        Encrypted_CLOUD_VIDEO,
        Encrypted_CLOUD_IMAGE
    }

    public SecretLayout(Context context) {
        this(context, null);
    }

    public SecretLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index into R.styleable.SecretLayoutStyle, so each index must
        // match the declared attribute order; the inline comments say which value each index
        // holds.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SecretLayoutStyle);
        tvTextStr = a.getString(5);//文本信息
        // The tip text is shown when the attribute is absent.
        showTipText = a.getBoolean(3, true);

        // -1 marks a missing image attribute, leaving whatever image the inflated layout sets.
        ivImageRes = a.getResourceId(4, -1);//显示图片的
        textColor = a.getColor(0, textColor);//文字的颜色
        // Default is 16sp converted to pixels, e.g. 16 * 3 = 48px at a display scale of 3; the
        // result is applied as a pixel size further down.
        textSize = a.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));//文字大小
        imageWidth = a.getDimensionPixelSize(2, 0);//图片宽度
        imageHeight = a.getDimensionPixelSize(1, 0);//图片高度
        a.recycle();//为了能够复用
        LayoutInflater.from(context).inflate(R.layout.view_secret_layout, this);
        tvText = findViewById(R.id.tv_text);
        ivImage = findViewById(R.id.iv_image);
        ivImageBg = findViewById(R.id.iv_image_bg);
        llCenterLayout = findViewById(R.id.ll_center_layout);
        // The cast needs iv_image's parent in view_secret_layout to be a LinearLayout;
        // setImageSize later edits this same params object.
        IvlayoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();

        ivImageBg.setVisibility(View.GONE);
        tvText.setTextColor(textColor);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (!TextUtils.isEmpty(tvTextStr)) {
            tvText.setText(tvTextStr);
        }
        tvText.setVisibility(showTipText ? View.VISIBLE : View.GONE);
        if (ivImageRes != -1) {
            ivImage.setImageResource(ivImageRes);
        }
        // An unset dimension keeps the inflated size: width 120px with height unset gives 120px by
        // the layout's own height.
        if (imageWidth > 0 || imageHeight > 0) {
            setImageSize(imageWidth > 0 ? imageWidth : IvlayoutParams.width, imageHeight > 0 ? imageHeight : IvlayoutParams.height);
        }
    }

    //===============================对外提供的方法(设置解秘布局样式)===================================

    //设置图片的大小，涉及layout的更新
    public void setImageSize(int width, int height) {
        // Values are pixels and replace the current size, including any set from XML.
        IvlayoutParams.width = width;
        IvlayoutParams.height = height;
        ivImage.setLayoutParams(IvlayoutParams);
    }

    /*设置布局中间文本*/
    public void setTipText(String tip) {
        tvText.setText(tip);
    }

    /*设置布局中间图片*/
    public void setTipImage(int ivImage) {
        // -1 is ignored, so passing the "no image" value keeps the current image.
        if (ivImage != -1) {
            this.ivImage.setImageResource(ivImage);
        }
    }

    /*设置设置加密模块的设备信息*/
    public void setDevSn(String ssid) {
        mSsid = ssid;
    }

    /*设置设置加密模块的加密所需信息等*/
    public void setEncryptedData(String ssid, String encryptedId, String downLoadUrl, EncryptedType type) {
        // Only stored; the values are read back when the centre area is clicked.
        mSsid = ssid;
        mEncryptedId = encryptedId;
        mDowanloadUrl = downLoadUrl;
        mEncryptedType = type;
    }

    //设置点击解密刷新回调
    public void SetDecryptLinstener(OnDecryptLinstener linstener) {
        mLinstener = linstener;
        // Passing null later leaves the old click handler attached, but its null check then makes
        // clicks do nothing.
        if (mLinstener != null) {
            llCenterLayout.setOnClickListener(v -> {
                if (mLinstener != null) {
                    mLinstener.onDecryptClick(mSsid, mEncryptedId, mDowanloadUrl, mEncryptedType);
                }
            });
        }
    }


    //=================================定义回调接口=============================
    public interface OnDecryptLinstener {
        void onDecryptClick(String ssid, String encryptedId, String downLoadUrl, EncryptedType type);
    }
}
