/*
 * Opens a shop link either inside the app or through whatever app claims it. The three shop entry
 * points share one routine, so the shop makes no difference to the behaviour; only hrefType does.
 */
package com.cyravio.camera.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyravio.camera.activity.homepage.AdWebActivity;

/**
 * Opens an advert link of an online shop. hrefType 1 shows it in the app's web page; any other type
 * hands it to the phone (the shop's app when installed, else a browser), falling back to the web page.
 */
public class AppOpenAcManager {

    public static void openTaoBaoApp(int hrefType, Activity activity, String title, String href) {
        open(hrefType, activity, title, href);
    }

    public static void openJingDongApp(int hrefType, Activity activity, String title, String href) {
        open(hrefType, activity, title, href);
    }

    public static void openPinDuoDuoApp(int hrefType, Activity activity, String title, String href) {
        open(hrefType, activity, title, href);
    }

    private static void open(int hrefType, Activity activity, String title, String href) {
        if (hrefType != 1) {
            try {
                // ACTION_VIEW with CATEGORY_BROWSABLE lets any app that handles the link open it;
                // when none does, startActivity throws and control falls to the web page below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                activity.startActivity(intent);
                // Returns here so that the web page is not opened in addition to the external app.
                return;
            } catch (Exception e) {
                // nothing handles the link: use the web page
            }
        }
        // Reached for hrefType 1, or after the hand-off threw; title and href travel as extras
        // named resource_href and title.
        Intent intent = new Intent(activity, AdWebActivity.class);
        intent.putExtra("resource_href", href);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
