/*
 * Two JUnit runs of the whole app through AppHarness, printing and saving each screen that comes
 * up. Screens are numbered by the shown counter, which starts again at 1 in each test because
 * JUnit makes a new instance per test.
 */
package com.cyravio.camera;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cloudstub.State;

/**
 * The start command (README): runs the app in its host the way the launcher does, against the
 * stand-ins, prints each screen that comes up and saves it as target/screens/N-Name.png.
 * A first run goes from the splash screen through the guide (its start button tapped) to sign-in;
 * a later start, with an account saved on the phone and a camera bound to it, goes on to the device list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shown;

    @Test
    public void start() throws Exception {
        AppHarness.pointAtCloud();
        Activity activity = AppHarness.launch();
        // The walk stops after eight screens, or sooner when no new activity is asked for within 8
        // seconds.
        for (int i = 0; i < 8 && activity != null; i++) {
            show(activity);
            Activity next = AppHarness.next(8000);
            // The guide waits for a tap. When it asks for nothing, its start button is pressed and
            // the wait is repeated; on other screens findViewById returns null.
            if (next == null && activity.findViewById(R.id.guide_btn_start) != null) {
                activity.findViewById(R.id.guide_btn_start).performClick();
                next = AppHarness.next(8000);
            }
            activity = next;
        }
    }

    @Test
    public void startWithSavedAccount() throws Exception {
        AppHarness.pointAtCloud();
        // These are added after pointAtCloud; startSignedIn leaves an existing account untouched,
        // so the device stays bound to it.
        State.addUser("demo@example.com", "demo123");
        State.addDevice("CAM0001A", 1, "demo@example.com");
        show(AppHarness.startSignedIn("demo@example.com", "demo123", HomeActivity.class));
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + (++shown) + ": " + activity.getClass().getName());
        AppHarness.saveScreen(activity, new File("target/screens/" + shown + "-" + name + ".png"));
    }
}
