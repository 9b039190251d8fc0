/*
 * Drives a Robolectric run of the app by hand. The app's startActivity calls only queue intents on
 * the shadow application, and next() takes each queued intent and builds its activity through an
 * ActivityController, so nothing moves until a caller polls. RUNNING acts as the back stack and
 * ASKED_BY links each result to its receiver; both are static and outlive a single test in the
 * process. idle() drains the main looper and ends finished activities until none is left to end,
 * and waitFor, next and follow all repeat it under wall-clock timeouts.
 */
package com.cyravio.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.cyravio.camera.utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloudstub.CloudApiServer;
import cloudstub.State;

/**
 * The host's part, for the start command and the tests: the cloud API stand-in on this machine with the
 * app's server setting pointed at it, the launcher activity found through the PackageManager, and
 * the activities the app starts brought up in turn. As the system does, it ends the activities that
 * finish: one started for a result hands its result code and data to the activity that asked for it
 * (the top one not finishing when it was started) through onActivityResult with the request code used,
 * and when the top one ends with nothing started in its place, the one below comes back (restarted,
 * started, resumed).
 */
public final class AppHarness {
    /**
     * Controllers oldest first, with the last entry counting as the top. Only end() removes
     * entries, so an activity the app destroyed stays listed until the next endFinished pass.
     */
    private static final List<ActivityController<?>> RUNNING = new ArrayList<>();
    /** The activity that asked for each running activity's result. */
    private static final Map<Activity, Activity> ASKED_BY = new HashMap<>();

    private AppHarness() {
    }

    /**
     * Starts WorkManager as its library's start-up provider would (library manifests are not merged
     * here), starts the cloud API stand-in and points ServerApi at it (the "server_host" setting).
     */
    public static void pointAtCloud() {
        // This runs first so that activities and result links left by an earlier test in the same
        // process are ended, not covered by the new run.
        endAll();
        // the phone plays the app's sounds (MediaPlayer.create answers as on a device)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Configuration config = new Configuration.Builder().build();
        // one WorkManager for this run's application (the class outlives a single run)
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
        CloudApiServer.start();
        // commit writes synchronously, so the host is stored before ServerApi.setHost runs on the
        // next line.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.LOGINFILENAME, 0).edit()
                .putString(ServerApi.SERVER_HOST_KEY, CloudApiServer.url()).commit();
        ServerApi.setHost();
    }

    /**
     * A later start with an account saved on the phone (as after an earlier sign-in): past the guide,
     * the splash screen signs in by itself. Runs the app until the given activity is up; null if it is not.
     */
    public static <T extends Activity> T startSignedIn(String account, String password, Class<T> until) {
        pointAtCloud();
        // An account the State already has is left as it is, so a test can add it first, with
        // devices bound to it, before calling this.
        if (State.user(account) == null) {
            State.addUser(account, password);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isNewFirstUuid9", false).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("Info_Login", 0).edit()
                .putString("user0", account).putString("pwd0", password).commit();
        // The 15 seconds cover the splash screen, the automatic sign-in and any screens in
        // between.
        return follow(launch(), until, 15000);
    }

    /** Brings up the activities the app starts, from the given one, until one of the class is up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> until, long ms) {
        Activity current = from;
        long end = System.currentTimeMillis() + ms;
        while (!until.isInstance(current) && System.currentTimeMillis() < end) {
            // Each pass hands on only the time still left, so the whole walk stays within ms. A
            // pass that brings up nothing leaves current unchanged and polls again until the
            // deadline; if from is already of the class, it is returned at once.
            Activity next = next(end - System.currentTimeMillis());
            if (next != null) {
                current = next;
            }
        }
        return until.isInstance(current) ? (T) current : null;
    }

    /** The next activity the app asks for within ms, brought up; null when it asks for none. */
    public static Activity next(long ms) {
        // The loop is a do-while, so even an ms of zero or less polls once. Each poll first runs
        // the looper for about 50 ms: the condition never holds, so waitFor runs until its time is
        // up, which gives timers and worker threads time to ask for a start.
        long end = System.currentTimeMillis() + ms;
        Activity next;
        do {
            waitFor(() -> false, 50);
            next = next();
        } while (next == null && System.currentTimeMillis() < end);
        return next;
    }

    /** Brings up the LAUNCHER activity the way the launcher does; the user allows what it asks for. */
    public static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This takes the first LAUNCHER match; with no match at all, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /**
     * Brings up the activity of the intent as the system would: a task-clearing start ends every activity
     * of the app, any other covers the one on top (paused and stopped); activities that finished are ended.
     */
    public static <T extends Activity> T start(Intent intent) {
        return start(intent, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent, Activity askedBy) {
        try {
            // The class is loaded by name from the component, so the intent must be explicit. A
            // missing component fails here with a NullPointerException, and an unknown class
            // becomes an IllegalStateException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK ends the whole stack along with its ASKED_BY links, so none
            // of those activities delivers a result.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                endAll();
            } else if (!RUNNING.isEmpty()) {
                ActivityController<?> top = RUNNING.get(RUNNING.size() - 1);
                // A finishing or destroyed top is not paused here; endFinished ends it once it is
                // no longer the top.
                if (!top.get().isFinishing() && !top.get().isDestroyed()) {
                    top.pause().stop();
                }
            }
            // setup runs create, start, post-create and resume and makes the window visible, all
            // before the controller joins RUNNING.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            RUNNING.add(controller);
            if (askedBy != null) {
                ASKED_BY.put(controller.get(), askedBy);
            }
            // Idling lets the new activity's posted work run. If the activity finishes straight
            // away it is ended, and the destroyed activity is still returned.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the activities left from an earlier run in this process (a new start is a new process). */
    static void endAll() {
        for (ActivityController<?> c : new ArrayList<>(RUNNING)) {
            end(c);
        }
        // end() delivers no results, and the links are dropped after the loop.
        ASKED_BY.clear();
    }

    /**
     * Ends the activities that finished (all but a top one the app started another in place of), each
     * one's result going to the activity that asked for it; the one below an ended top one comes back.
     * True if any ended.
     */
    private static boolean endFinished() {
        // Example: RUNNING is [A, B], and A started B for a result; B calls setResult(RESULT_OK)
        // and finish(). A is skipped because it is alive, and B is ended. A is then restarted,
        // gets RESULT_OK with B's result intent, and resumes. The true returned makes idle() run
        // another round.
        boolean ended = false;
        // The loop walks a copy from bottom to top, and top is judged against the list as it
        // shrinks. With [A, B, C], where A and C finish, A is ended quietly, then C is ended as
        // top and B comes back.
        for (ActivityController<?> c : new ArrayList<>(RUNNING)) {
            Activity done = c.get();
            boolean top = c == RUNNING.get(RUNNING.size() - 1);
            Intent pending = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // A finishing top stays while an explicit start is queued, so next() can bring up the
            // new activity first. The old top is then ended on a later pass as a covered entry,
            // without bringing back the one below.
            if (!done.isFinishing() && !done.isDestroyed() || top && pending != null && pending.getComponent() != null) {
                continue;
            }
            end(c);
            ended = true;
            ActivityController<?> below = top && !RUNNING.isEmpty() ? RUNNING.get(RUNNING.size() - 1) : null;
            if (below != null) {
                // This follows the platform's order: the activity below is restarted and started,
                // then gets onActivityResult, and only then resumes.
                below.restart();
            }
            // remove rather than get, so a result is delivered only once; an asker that is already
            // destroyed gets none.
            Activity askedBy = ASKED_BY.remove(done);
            if (askedBy != null && !askedBy.isDestroyed()) {
                shadowOf(askedBy).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                        shadowOf(done).getResultIntent());
            }
            if (below != null) {
                below.resume();
            }
        }
        return ended;
    }

    private static void end(ActivityController<?> c) {
        // The controller is removed first, so it leaves the stack even when a lifecycle step below
        // throws.
        RUNNING.remove(c);
        if (c.get().isDestroyed()) {
            return;
        }
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // already paused or destroyed by the app itself
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * The next activity the app asked for, brought up; null when it asked for none. Started for a result
     * (a request code of 0 or more), it was asked for by the top activity not finishing.
     */
    public static Activity next() {
        // getNextStartedActivity takes the intent off the application's queue. An implicit intent
        // (one with no component) is dropped here and brings up nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        ShadowActivity.IntentForResult asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivityForResult();
        Activity askedBy = null;
        // The check is by identity: the start counts as one made for a result only when the head
        // of the for-result queue is this very Intent object.
        if (asked != null && asked.intent == intent) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult(); // the same start, taken once
            // A negative request code makes this a plain start. Otherwise the asker is the highest
            // entry not finishing: with [A, B], where B finishes as it asks, A gets the result.
            for (int i = RUNNING.size() - 1; asked.requestCode >= 0 && askedBy == null && i >= 0; i--) {
                if (!RUNNING.get(i).get().isFinishing()) {
                    askedBy = RUNNING.get(i).get();
                }
            }
        }
        return start(intent, askedBy);
    }

    /** Runs the main looper (and the worker threads' callbacks to it) until the condition holds or ms pass. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            idle();
            // The condition is checked after idling, so one that already holds returns true at
            // once, even when ms is 0.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper until it is idle and no activity is left to end. */
    public static void idle() {
        do {
            // Ending an activity runs lifecycle callbacks that can post work or finish other
            // activities, so the looper is drained again until a pass ends nothing.
            shadowOf(Looper.getMainLooper()).idle();
        } while (endFinished());
    }

    /** Draws the activity's window into a PNG. */
    public static void saveScreen(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured EXACTLY at a fixed portrait size.
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
