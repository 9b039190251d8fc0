// Stand-in for the czxing scanner: decodes a bitmap through zxing core (MultiFormatReader over
// RGBLuminanceSource + HybridBinarizer). There is no OpenCV detection, so enableCVDetect only
// records the choice.
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeReader {

    private static final BarcodeReader INSTANCE = new BarcodeReader();

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    private boolean mCvDetect;

    private BarcodeReader() {
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public static BarcodeReader getInstance() {
        return INSTANCE;
    }

    public void enableCVDetect(boolean enable) {
        mCvDetect = enable;
    }

    /** The code found in the bitmap, or null. */
    public synchronized CodeResult read(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result r = mReader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), mHints);
            return new CodeResult(r.getText(), BarcodeFormat.valueOf(r.getBarcodeFormat().name()));
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }
}
