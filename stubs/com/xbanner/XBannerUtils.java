// Stand-in for the XBanner library's utilities: dp to pixels.
package com.xbanner;

import android.content.Context;

public class XBannerUtils {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
