/*
 * Two static lists shared across screens hold permissions denied for now and those denied for
 * good. transformText builds the list of names a prompt shows, and toPermissionSetting takes the
 * user to where permissions denied for good can be granted.
 */
package com.cyravio.camera.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared lists of denied permissions and the helpers the permission prompts use.
 */
public class PermissionUtil {
    /** Denied permissions that may still be asked for again. */
    public static List<String> caterPers = new ArrayList<>();
    /** Permissions denied with "never ask again": only system settings can grant them. */
    public static List<String> refusedPers = new ArrayList<>();

    /**
     * The readable names of the permissions, one a line, each once (the system's label, or the
     * permission's own name when it has none).
     */
    public static String transformText(Context context, List<String> permissions) {
        // LinkedHashSet keeps the order in which names are first seen and drops repeats, so two
        // permissions with the same label are listed once.
        Set<String> names = new LinkedHashSet<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            // The fallback is the part after the last dot, so android.permission.CAMERA gives
            // CAMERA; a name with no dot stays whole because lastIndexOf returns -1 and
            // substring(0) keeps everything.
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            try {
                // A permission the system does not know throws NameNotFoundException and keeps the
                // fallback.
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                CharSequence label = info.loadLabel(pm);
                // An empty label, or one equal to the full permission string, is skipped in favour
                // of the shorter fallback.
                if (label != null && label.length() > 0 && !permission.contentEquals(label)) {
                    name = label.toString();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            names.add(name);
        }
        // Names are joined by newlines with none at the end; an empty list gives an empty string.
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(name);
        }
        return text.toString();
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a Context that is not an Activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the app's details page cannot be started, the general settings screen opens
            // instead.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
