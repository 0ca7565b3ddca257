package org.prinelor.healingthewholewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import apistandin.ApiStandIn;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepWakeUpSheetActivity;
import org.prinelor.healingthewholewoman.DragonClingonGame.DragonGame_Activity;
import org.prinelor.healingthewholewoman.DragonClingonGame.GameInstructionFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a launcher does: every MAIN/LAUNCHER entry of the manifest, each first
 * screen printed. With the API stand-in running, this is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final ApiStandIn api = new ApiStandIn();

    @BeforeClass
    public static void startApi() throws Exception {
        api.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void eachLauncherEntryShowsItsFirstScreen() throws Exception {
        // setPackage keeps launcher entries of other installed packages out of the query.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("org.prinelor.healingthewholewoman");
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly three launcher entries are expected: the game and the two sheets.
        assertEquals(3, entries.size());
        for (ResolveInfo entry : entries) {
            // A copy of the launcher intent is made explicit, so each activity starts with the
            // same action and category a launcher would send.
            Intent start = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), start).setup().get();
            StringBuilder screen = new StringBuilder();
            texts(activity.getWindow().getDecorView(), screen);
            // getSupportActionBar is reached through a cast, so every entry must be an
            // AppCompatActivity; a missing subtitle prints as null.
            System.out.println(entry.loadLabel(activity.getPackageManager()) + " -> " + activity.getClass().getSimpleName()
                    + ", " + ((AppCompatActivity) activity).getSupportActionBar().getSubtitle() + ":" + screen);

            if (activity instanceof DragonGame_Activity) {
                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                assertEquals(activity.getColor(R.color.color_red), ((ColorDrawable) toolbar.getBackground()).getColor());
                assertEquals("Dragon Clingon Game", toolbar.getTitle().toString());
                assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragcontainerView) instanceof GameInstructionFragment);
                assertTrue(activity.findViewById(R.id.button_start_game).isShown());
            } else {
                assertTrue(activity.getFragmentManager().findFragmentById(R.id.containerView) instanceof PersonalInfoFragment);
                assertTrue(activity.findViewById(R.id.name).isShown());
                String title = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
                // The title must be on the screen, and it equals the Current 7-step heading
                // exactly when the activity is the Current 7-step sheet, so the other sheet must
                // show a different title.
                assertTrue(title, screen.toString().contains(title)
                        && (title.equals("CURRENT 7-STEP WAKE-UP SHEET") == activity instanceof Current7StepWakeUpSheetActivity));
            }
        }
    }

    /**
     * Walks the view tree depth first and appends each visible TextView's text, or its hint when
     * the text is empty; a missing hint prints as null. A view that is not VISIBLE is skipped with
     * all of its children, and buttons and edit fields are included because they are TextViews.
     */
    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append("\n  [").append(text.getText().length() > 0 ? text.getText() : text.getHint()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
