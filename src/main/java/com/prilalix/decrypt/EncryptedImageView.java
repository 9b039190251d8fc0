/*
 * Renders an image that may need decryption, choosing between a decrypted file, the raw download
 * URL, a locked overlay and a default image. While attached to a window the view subscribes to
 * EncryptedManager. Download results arrive through the public onEncryptedDataNotify callback,
 * filtered by mEncryptedId, which then calls the protected onEncryptedDataNotify to redraw from
 * EncryptedManager's state. setEncryptedData also queues a download when no decrypted URL exists
 * yet. The enableDraw flag allows only one redraw per set or notify call, and the setImageResource
 * overloads detach the view from encrypted updates.
 */
package com.prilalix.decrypt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;

public class EncryptedImageView extends RelativeLayout implements EncryptedLinstener {

    private String TAG = EncryptedImageView.class.getSimpleName();

    private TextView tvText;
    private ImageView ivImage;
    private ImageView ivImageBg;
    private ImageView ivLock;
    private LinearLayout llCenterLayout;
    private ImageView devicePlayBtn;
    private String tvTextStr;
    private int ivImageRes;
    private int ivTextSize = 18;
    private int lockType;
    /**
     * Id used to look up state in EncryptedManager and to filter incoming notifications. While it
     * is null, every notification is ignored.
     */
    private String mEncryptedId;
    private String mDowanloadUrl;


    private int mDefaultImageId = R.mipmap.pl_img_home;
    private String mShowUrl = null;

    /**
     * Redraw gate: onEncryptedDataNotify runs once, clears this flag, and runs again only after a
     * caller sets it back to true.
     */
    private boolean enableDraw = true;

    enum SizeType {
        /**
         * 大
         */
        BIG_TYPE,
        /**
         * 小
         */
        SMALL_TYPE
    }

    RectF rect = null;
    Paint framePaint = null;
    private int viewType;
    private View lockedView;
    private SizeType MSIZE_TYPE = SizeType.BIG_TYPE;

    public EncryptedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public EncryptedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Software rendering is chosen on API levels that support layer types. Styleable attributes
     * are read by raw index.
     */
    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EncryptedImageView);
            tvTextStr = array.getString(4);
            ivImageRes = array.getResourceId(3, -1);
            // When attributes are present but no default image is given, this becomes -1 rather
            // than keeping pl_img_home.
            mDefaultImageId = array.getResourceId(0, -1);
            ivTextSize = array.getInt(5, 16);
            lockType = array.getInt(2, 0);
            viewType = array.getInt(6, 0);
            array.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.view_encrypted_image, this);
        tvText = findViewById(R.id.tv_text);
        ivImage = findViewById(R.id.iv_image);
        ivImageBg = findViewById(R.id.iv_image_bg);
        ivLock = findViewById(R.id.iv_lock);
        llCenterLayout = findViewById(R.id.ll_center_layout);
        devicePlayBtn = findViewById(R.id.device_play_btn);
        lockedView = findViewById(R.id.lockedView);
        tvText.setTextSize(ivTextSize);

        // An attribute given as an empty string hides the text, while a missing one leaves the
        // layout's text unchanged.
        if (tvTextStr != null) {
            tvText.setText(tvTextStr);
            if (TextUtils.isEmpty(tvTextStr)) {
                tvText.setVisibility(GONE);
            }
        }
        if (ivImageRes != -1) {
            ivImage.setImageResource(ivImageRes);
        }


        ivLock.setVisibility(GONE);
        llCenterLayout.setVisibility(GONE);
        if (lockType == 1) {
            llCenterLayout.setVisibility(GONE);
        } else if (lockType == 2) {
            llCenterLayout.setVisibility(GONE);
            LayoutParams params = (LayoutParams) ivLock.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(6, 6, 6, 6);
            ivLock.setLayoutParams(params);

        }

    }


    /**
     * Builds a black anti-aliased fill paint and a rectangle of the view's current size. Before
     * layout, the width and height are 0.
     */
    private void createPaint() {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        framePaint = new Paint();
        framePaint.setColor(Color.BLACK);
        framePaint.setAntiAlias(true);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setStrokeJoin(Paint.Join.ROUND);
        framePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EncryptedManager.getInstance().subscribe(this);
        LogUtil.i(TAG, "== onAttachedToWindow == " + EncryptedManager.getInstance().getListenersSize());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EncryptedManager.getInstance().unsubscribe(this);
        LogUtil.i(TAG, "== onDetachedFromWindow == " + EncryptedManager.getInstance().getListenersSize());
    }

    public void setTipText(String text) {
        tvText.setText(text);
    }

    boolean playBtnVisible = false;

    /**
     * The play button appears only when viewType is 1 and the flag is true. onEncryptedDataNotify
     * and the setters reuse the same flag.
     */
    public void setPlayBtnVisible(boolean playBtnVisible) {
        this.playBtnVisible = playBtnVisible;
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(VISIBLE);
        } else {
            devicePlayBtn.setVisibility(GONE);
        }
    }


    /**
     * The decision order is: a decrypted URL from EncryptedManager is shown as is. Otherwise the
     * unencrypted status picks the result: -1 loads the raw download URL, below -1 shows the
     * locked overlay, and any other value shows the default image.
     */
    protected void onEncryptedDataNotify() {
        if (!enableDraw) {
            return;
        }
        enableDraw = false;
        // The play button is hidden first and shown again only when a decrypted image is found.
        devicePlayBtn.setVisibility(GONE);
        mShowUrl = EncryptedManager.getInstance().getImageUrl(mEncryptedId);
        if (mShowUrl != null) {
            lockedView.setVisibility(INVISIBLE);
            llCenterLayout.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            if (viewType == 1 && playBtnVisible) {
                devicePlayBtn.setVisibility(VISIBLE);
            } else {
                devicePlayBtn.setVisibility(GONE);
            }
            GlideUtil.getInstance().load(getContext(), ivImageBg, mShowUrl);
        } else {
            int unEncryptedStatus = EncryptedManager.getInstance().getUnEncryptedStatus(mEncryptedId);
            if (unEncryptedStatus == -1) {
                lockedView.setVisibility(INVISIBLE);
                GlideUtil.getInstance().load(getContext(), ivImageBg, mDowanloadUrl);
            } else if (unEncryptedStatus < -1) {
                lockedView.setVisibility(VISIBLE);
                // Lock type 0 uses the centred layout, and any other type uses the small lock
                // icon.
                if (lockType == 0) {
                    llCenterLayout.setVisibility(VISIBLE);
                    ivLock.setVisibility(GONE);
                } else {
                    llCenterLayout.setVisibility(GONE);
                    ivLock.setVisibility(VISIBLE);
                }
            } else {
                lockedView.setVisibility(INVISIBLE);
                llCenterLayout.setVisibility(GONE);
                ivLock.setVisibility(GONE);
                // The default image is skipped only when its id is 0.
                if (mDefaultImageId != 0) {
                    GlideUtil.getInstance().load(getContext(), ivImageBg, mDefaultImageId);
                }
            }
        }
    }


    public ImageView getBackgroundImage() {
        return ivImageBg;
    }

    public void setDefaultImageRes(int resId) {
        mDefaultImageId = resId;
    }

    /**
     * Showing a plain URL clears mEncryptedId, so later download notifications for an earlier id
     * no longer redraw this view.
     */
    public void setImageResource(String imgUrl) {
        LogUtil.i(TAG, "setImageResource : " + imgUrl);
        mEncryptedId = null;
        lockedView.setVisibility(INVISIBLE);
        ivImageBg.setVisibility(VISIBLE);
        ivLock.setVisibility(GONE);
        llCenterLayout.setVisibility(GONE);
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(VISIBLE);
        } else {
            devicePlayBtn.setVisibility(GONE);
        }
        GlideUtil.getInstance().load(getContext(), ivImageBg, imgUrl);
    }

    public void setImageResource(int imgResId) {
        LogUtil.i(TAG, "setImageResource  : " + imgResId);
        mEncryptedId = null;
        lockedView.setVisibility(INVISIBLE);
        ivImageBg.setVisibility(VISIBLE);
        llCenterLayout.setVisibility(GONE);
        ivLock.setVisibility(GONE);
        if (viewType == 1 && playBtnVisible) {
            devicePlayBtn.setVisibility(VISIBLE);
        } else {
            devicePlayBtn.setVisibility(GONE);
        }
        GlideUtil.getInstance().load(getContext(), ivImageBg, imgResId);
    }

    /**
     * A decrypted URL that is already known is shown at once. Otherwise the view first draws its
     * current state, then queues a download through EncryptedManager, whose result comes back
     * through the notification callback.
     */
    public void setEncryptedData(String deviceSn, String encryptedId, String downloadUrl, int defaultImgId) {
        mEncryptedId = encryptedId;
        mDowanloadUrl = downloadUrl;
        mDefaultImageId = defaultImgId;
        mShowUrl = EncryptedManager.getInstance().getImageUrl(mEncryptedId);
        LogUtil.i(TAG, "===================================  setEncryptedData  start ===================================");
        LogUtil.i(TAG, "encryptedId  :" + encryptedId);
        LogUtil.i(TAG, "mShowUrl  : " + mShowUrl);
        if (!TextUtils.isEmpty(mShowUrl)) {
            LogUtil.i(TAG, " 展示 ： " + mShowUrl);
            GlideUtil.getInstance().load(getContext(), ivImageBg, mShowUrl);
            lockedView.setVisibility(INVISIBLE);
            ivImageBg.setVisibility(VISIBLE);
            llCenterLayout.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            if (viewType == 1 && playBtnVisible) {
                devicePlayBtn.setVisibility(VISIBLE);
            } else {
                devicePlayBtn.setVisibility(GONE);
            }
        } else {
            LogUtil.i(TAG, " 去下载 ： " + downloadUrl);
            // Forcing the flag on guarantees this immediate redraw, even if an earlier redraw had
            // cleared it.
            enableDraw = true;
            onEncryptedDataNotify();
            EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(deviceSn, encryptedId, downloadUrl));
        }
        LogUtil.i(TAG, "===================================  setEncryptedData end  ===================================");

    }

    /**
     * Returns the download URL when no decrypted path exists, null when neither exists, and null
     * when the decrypted path does not exist as a local file.
     */
    public String getShowUrl() {
        if (TextUtils.isEmpty(mShowUrl)) {
            if (!TextUtils.isEmpty(mDowanloadUrl)) {
                return mDowanloadUrl;
            }
            return null;
        } else {
            File file = new File(mShowUrl);
            if (!file.exists()) {
                return null;
            }
        }
        return mShowUrl;
    }


    /**
     * Only notifications for this view's current encryptedId cause a redraw. ret is only logged,
     * and the redraw reads fresh state from EncryptedManager.
     */
    @Override
    public void onEncryptedDataNotify(String encryptedId, String filePath, int ret) {
        if (encryptedId == null || !encryptedId.equals(mEncryptedId)) {
            return;
        }
        LogUtil.i(TAG, encryptedId + " , download result :" + ret);
        enableDraw = true;
        onEncryptedDataNotify();

    }

}
