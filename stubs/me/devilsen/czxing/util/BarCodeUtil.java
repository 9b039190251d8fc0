// Stand-in for the czxing scanner's utilities: dp to pixels.
package me.devilsen.czxing.util;

import android.content.Context;

public class BarCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
