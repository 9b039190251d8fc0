package com.cyravio.camera;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host the way the launcher does, against the
 * stand-ins, prints each screen that comes up and saves it as target/screens/N-Name.png.
 * A first run goes from the splash screen through the guide (its start button tapped) to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shown;

    @Test
    public void start() throws Exception {
        AppHarness.pointAtCloud();
        // the storage permission the splash screen asks for, granted as a user would
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = AppHarness.launch();
        for (int i = 0; i < 8 && activity != null; i++) {
            show(activity);
            Activity next = null;
            long end = System.currentTimeMillis() + 8000;
            while (next == null && System.currentTimeMillis() < end) {
                AppHarness.waitFor(() -> false, 100);
                next = AppHarness.next();
            }
            if (next == null && activity.findViewById(R.id.guide_btn_start) != null) {
                activity.findViewById(R.id.guide_btn_start).performClick();
                next = AppHarness.waitFor(() -> false, 500) ? null : AppHarness.next();
            }
            activity = next;
        }
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + (++shown) + ": " + activity.getClass().getName());
        AppHarness.saveScreen(activity, new File("target/screens/" + shown + "-" + name + ".png"));
    }
}
