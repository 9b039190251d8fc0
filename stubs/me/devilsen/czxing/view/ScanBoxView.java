// Stand-in for the czxing scanner: the scan frame overlay (mask around a box with corner marks).
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ScanBoxView extends View {

    private final Paint mMask = new Paint();
    private final Paint mCorner = new Paint();
    private int mBoxWidth;
    private int mBoxHeight;
    private int mTopOffset;
    private List<Integer> mScanLineColors;
    private String mNoticeText;
    private boolean mFlashLightIconVisible = true;

    public ScanBoxView(Context context) {
        this(context, null);
    }

    public ScanBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMask.setColor(0x80000000);
        mCorner.setColor(Color.WHITE);
    }

    public void setMaskColor(int color) {
        mMask.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        mCorner.setColor(color);
        invalidate();
    }

    /** Shift of the box from the centre, in px (negative moves it up). */
    public void setBoxTopOffset(int offset) {
        mTopOffset = offset;
        invalidate();
    }

    public void setBorderSize(int width, int height) {
        mBoxWidth = width;
        mBoxHeight = height;
        invalidate();
    }

    public void setScanLineColor(List<Integer> colors) {
        mScanLineColors = colors;
    }

    public void invisibleFlashLightIcon() {
        mFlashLightIconVisible = false;
    }

    public void setScanNoticeText(String text) {
        mNoticeText = text;
    }

    /**
     * Only the mask and the eight corner bars are painted here; the scan line colours, notice text
     * and flashlight flag set above are stored but never drawn, whereas czxing's ScanBoxView draws
     * a moving scan line, the notice text and a flashlight icon.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int bw = mBoxWidth > 0 ? Math.min(mBoxWidth, w) : w * 2 / 3;
        int bh = mBoxHeight > 0 ? Math.min(mBoxHeight, h) : bw;
        int l = (w - bw) / 2;
        int t = Math.max(0, (h - bh) / 2 + mTopOffset);
        int r = l + bw;
        int b = t + bh;
        canvas.drawRect(0, 0, w, t, mMask);
        canvas.drawRect(0, b, w, h, mMask);
        canvas.drawRect(0, t, l, b, mMask);
        canvas.drawRect(r, t, w, b, mMask);
        int len = bw / 10;
        int th = Math.max(2, len / 5);
        canvas.drawRect(l, t, l + len, t + th, mCorner);
        canvas.drawRect(l, t, l + th, t + len, mCorner);
        canvas.drawRect(r - len, t, r, t + th, mCorner);
        canvas.drawRect(r - th, t, r, t + len, mCorner);
        canvas.drawRect(l, b - th, l + len, b, mCorner);
        canvas.drawRect(l, b - len, l + th, b, mCorner);
        canvas.drawRect(r - len, b - th, r, b, mCorner);
        canvas.drawRect(r - th, b - len, r, b, mCorner);
    }
}
