/*
 * Test helpers that launch an activity as if from the launcher, act on its views by id and read
 * them back. click and check then run the main looper's queued tasks, so work those actions post
 * is done before the test reads views; type does not. waitFor alternates idling and 10 ms sleeps
 * until its condition holds or 15 seconds pass.
 */
package org.prinelor.healingthewholewoman;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What a user does on a screen, run the way the app runs it: through the main looper. */
final class Ui {
    private Ui() {}

    static <T extends Activity> T launch(Class<T> activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through creation to resumed and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so this assertion fails
        // for a view that ignores clicks.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void check(Activity activity, int id, boolean checked) {
        ((CompoundButton) activity.findViewById(id)).setChecked(checked);
        idle();
    }

    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }
}
