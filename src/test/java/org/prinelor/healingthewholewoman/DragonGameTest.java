/*
 * Plays the Dragon Clingon game through its activity under Robolectric, starting each test from
 * the instruction screen with the start button clicked. Helpers type into a field and then move
 * focus away, read a page total from the number after the last colon, and find a checkbox in a
 * list row. The tests check each page's points and the result totals, that ticks are stored in
 * MySharedPrefBox and cleared when leaving, back and up navigation, the quit dialog, the list
 * adaptor's rebinding, and the result page's permission, PDF, folder and screenshot actions.
 */
package org.prinelor.healingthewholewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.prinelor.healingthewholewoman.Ui.check;
import static org.prinelor.healingthewholewoman.Ui.click;
import static org.prinelor.healingthewholewoman.Ui.idle;
import static org.prinelor.healingthewholewoman.Ui.launch;
import static org.prinelor.healingthewholewoman.Ui.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinelor.healingthewholewoman.Adaptors.feelandThoughtAdaptor;
import org.prinelor.healingthewholewoman.DragonClingonGame.DCGame_Result;
import org.prinelor.healingthewholewoman.DragonClingonGame.DCGame_page1;
import org.prinelor.healingthewholewoman.DragonClingonGame.DCGame_page2;
import org.prinelor.healingthewholewoman.DragonClingonGame.DCGame_page3;
import org.prinelor.healingthewholewoman.DragonClingonGame.Disclamer_fragment;
import org.prinelor.healingthewholewoman.DragonClingonGame.DragonGame_Activity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

/** The Dragon Clingon game from its launcher entry: pages, scores, result and disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class DragonGameTest {
    /**
     * The activity under test; each test gets a fresh one from setUp.
     */
    DragonGame_Activity game;
    /**
     * Counts every MediaPlayer created while the test runs, used to check that a tick plays the
     * roar only once.
     */
    int sounds;

    @Before
    public void setUp() {
        // Registers the roar resource with ShadowMediaPlayer (100 ms long, no preparation delay)
        // so the game's player can be created and started under Robolectric.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://org.prinelor.healingthewholewoman/" + R.raw.dragon_roar),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> sounds++);
        game = launch(DragonGame_Activity.class);
        // Leaves the instruction screen, so every test begins on page 1.
        click(game, R.id.button_start_game);
    }

    Fragment shown() {
        return game.getFragmentManager().findFragmentById(R.id.fragcontainerView);
    }

    /** Types into a field the way a user does: focus it, type, then leave it. */
    void fill(int id, String answer) {
        // requestFocus must succeed, or the later focus move would not count as leaving the field.
        View field = game.findViewById(id);
        assertTrue(field.requestFocus());
        ((TextView) field).setText(answer);
        // Moving focus to the main layout is the leave step, and the tests read the points only
        // after it.
        game.findViewById(R.id.mainLayout).requestFocus();
        idle();
    }

    /**
     * Takes the digits after the last colon, so "Points : 3" gives 3 and "Points :1" gives 1. Text
     * with no number after the colon makes parseInt throw.
     */
    int total(int id) {
        String shown = text(game, id);
        return Integer.parseInt(shown.substring(shown.lastIndexOf(':') + 1).trim());
    }

    /**
     * Works only for rows already laid out; findViewHolderForAdapterPosition returns null
     * otherwise, and the call then throws NullPointerException.
     */
    CheckBox row(int list, int position) {
        RecyclerView rows = game.findViewById(list);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.single_check);
    }

    /** Next through pages 1 to 6, then submit page 7. */
    void toTheResult() {
        // Six clicks of next move from page 1 to page 7, where the submit button lives.
        for (int page = 1; page < 7; page++) {
            click(game, R.id.nextBTN);
        }
        click(game, R.id.submitBTN);
    }

    void back() {
        game.onBackPressed();
        idle();
    }

    /**
     * Walks all seven pages in order, checks that later questions quote earlier answers, keeps
     * each page total in totals, then checks the result page and the finish, disclaimer and home
     * buttons.
     */
    @Test
    public void aWholeGameScoresEachPageAndTotalsThemOnTheResult() {
        fill(R.id.answer_A, "Sam");
        fill(R.id.answer_B, "the meeting");
        fill(R.id.answer_C1, "sad");
        fill(R.id.answer_C2, "angry");
        fill(R.id.answer_D1, "unfair");
        int[] totals = new int[7];
        totals[0] = total(R.id.Total_page1);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_E).contains("“Sam”"));
        assertTrue(text(game, R.id.questionH).contains("accused of “unfair”"));
        fill(R.id.answer_E1, "shout");
        fill(R.id.answer_H, "when I was small");
        row(R.id.answerRV_F, 0).performClick();
        idle();
        totals[1] = total(R.id.Total_page2);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_I).contains("“shout”"));
        assertTrue(text(game, R.id.question_L).contains("situation “the meeting”"));
        fill(R.id.answer_I, "my father");
        check(game, R.id.answer_J, true);
        check(game, R.id.answer_K, true);
        fill(R.id.answer_L, "peace");
        totals[2] = total(R.id.Total_page3);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_M).contains("“peace”"));
        assertTrue(text(game, R.id.question_O).endsWith("“Sam” for not meeting my goal of " + game.getString(R.string.questionOEnd)));
        for (int box : new int[]{R.id.answer_M, R.id.answer_N, R.id.answer_O, R.id.answer_P}) {
            check(game, box, true);
        }
        totals[3] = total(R.id.Total_page4);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_S).contains("“Sam”"));
        fill(R.id.answer_Q1, "patience");
        check(game, R.id.answer_R, true);
        check(game, R.id.answer_S, true);
        fill(R.id.answer_T1, "rest");
        totals[4] = total(R.id.Total_page5);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_U).contains("“the meeting”"));
        fill(R.id.answer_U1, "calmly");
        fill(R.id.answer_V1, "kindness");
        check(game, R.id.answer_W, true);
        totals[5] = total(R.id.Total_page6);
        click(game, R.id.nextBTN);

        assertTrue(text(game, R.id.question_Y).contains("“Sam”"));
        check(game, R.id.answer_Y, true);
        check(game, R.id.answer_Z, true);
        totals[6] = total(R.id.Total_page7);
        click(game, R.id.submitBTN);

        // Page 1: two C and one D; page 2: one E, two listed and one ticked feeling, two thoughts, H.
        assertEquals("[3, 11, 20, 30, 20, 20, 20]", Arrays.toString(totals));
        assertTrue(shown() instanceof DCGame_Result);
        // The result total must equal the page totals added up: 3 + 11 + 20 + 30 + 20 + 20 + 20 =
        // 124.
        assertEquals(Arrays.stream(totals).sum(), total(R.id.pageTotal));
        RecyclerView rows = game.findViewById(R.id.resultRV);
        // One result row per page, seven in all; row 1 carries the label of page 2.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("Page 2 Points", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pagename)).getText());

        click(game, R.id.btnFinish);
        assertTrue(shown() instanceof Disclamer_fragment);
        // A stored tick is planted just before Home so the check below shows that Home clears it.
        MySharedPrefBox.putData("feelings0", true, game);
        click(game, R.id.btnHome);
        assertTrue(game.isFinishing());
        assertFalse(MySharedPrefBox.getData("feelings0", game));
    }

    /**
     * Leaving C1 twice with the same text must still give 1 point, and leaving D1 empty gives 0.
     */
    @Test
    public void page1CountsAFieldOnceWhenItIsLeftAgain() {
        fill(R.id.answer_C1, "sad");
        fill(R.id.answer_C1, "sad");
        fill(R.id.answer_D1, "");
        assertEquals("Points :1", text(game, R.id.points_C));
        assertEquals("Points :0", text(game, R.id.points_D));
        assertEquals(1, total(R.id.Total_page1));
    }

    /**
     * A tick adds one point, plays the roar and stores true under feelings0. Unticking takes the
     * point back, plays nothing and stores false. After the stored value is set directly, going to
     * page 3 and back must rebuild row 0 as ticked.
     */
    @Test
    public void page2TicksScorePlayTheSoundOnceAndAreRemembered() {
        fill(R.id.answer_C1, "sad");
        click(game, R.id.nextBTN);
        int before = total(R.id.Total_page2);
        row(R.id.answerRV_F, 0).performClick();
        idle();
        assertEquals(before + 1, total(R.id.Total_page2));
        assertEquals(1, sounds);
        assertTrue(MySharedPrefBox.getData("feelings0", game));

        row(R.id.answerRV_F, 0).performClick();
        idle();
        assertEquals(before, total(R.id.Total_page2));
        assertEquals(1, sounds);
        assertFalse(MySharedPrefBox.getData("feelings0", game));

        MySharedPrefBox.putData("feelings0", true, game);
        click(game, R.id.nextBTN);
        back();
        assertTrue(row(R.id.answerRV_F, 0).isChecked());
    }

    @Test
    public void page2KeepsATickedThoughtsPointWhenAnEAnswerIsEntered() {
        fill(R.id.answer_D1, "unfair");
        click(game, R.id.nextBTN);
        row(R.id.answerRV_G, 0).performClick();
        idle();
        // Focusing E1 before typing shows that entering an E answer after a tick leaves the tick's
        // point in place.
        assertTrue(game.findViewById(R.id.answer_E1).requestFocus());
        idle();
        fill(R.id.answer_E1, "shout");
        // Two listed thoughts and one tick.
        assertEquals("Points : 3", text(game, R.id.points_G));
        // The total of 4 is G's 3 points plus the 1 point that remains for the E1 answer.
        assertEquals(4, total(R.id.Total_page2));
    }

    /**
     * Builds the adaptor by hand with items "a" and "b" and a stored tick for thoughts0, then
     * binds one holder to positions 1, 0 and 1 in turn. Binding position 0 reports "a" once.
     * Binding position 1 again must clear the box and report nothing.
     */
    @Test
    public void aRecycledRowShowsItsOwnTickAndReportsOnlyItsOwnItem() {
        MySharedPrefBox.putData("thoughts0", true, game);
        List<String> reported = new ArrayList<>();
        feelandThoughtAdaptor adaptor = new feelandThoughtAdaptor(game, new ArrayList<>(Arrays.asList("a", "b")),
                (item, box, list, position) -> reported.add(item), "thoughts");
        RecyclerView parent = new RecyclerView(game);
        parent.setLayoutManager(new LinearLayoutManager(game));
        feelandThoughtAdaptor.ViewHolder holder = adaptor.onCreateViewHolder(parent, 0);
        CheckBox box = holder.itemView.findViewById(R.id.single_check);
        adaptor.onBindViewHolder(holder, 1);
        adaptor.onBindViewHolder(holder, 0);
        assertEquals(Arrays.asList("a"), reported);
        adaptor.onBindViewHolder(holder, 1);
        assertFalse(box.isChecked());
        assertEquals(Arrays.asList("a"), reported);
    }

    /**
     * Pages forward, back with the back key and with the home menu item, then forward again. The
     * result map must still hold exactly one key per page reached, and Set equality ignores order.
     */
    @Test
    public void goingBackAndOnKeepsOneResultPerPage() {
        click(game, R.id.nextBTN);
        click(game, R.id.nextBTN);
        assertTrue(shown() instanceof DCGame_page3);
        back();
        assertTrue(shown() instanceof DCGame_page2);
        click(game, R.id.nextBTN);
        game.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
        assertTrue(shown() instanceof DCGame_page2);
        click(game, R.id.nextBTN);
        click(game, R.id.nextBTN);
        assertEquals(new TreeSet<>(Arrays.asList("Page 1 Points", "Page 2 Points", "Page 3 Points")),
                game.GetResultList().keySet());
    }

    /**
     * Back on page 1 opens the quit dialog. Cancel closes it and stays on page 1. Quit finishes
     * the activity and clears the stored thoughts0 tick.
     */
    @Test
    public void backOnPage1AsksToQuitAndQuitEndsTheGame() {
        back();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(quit.isShowing());
        assertTrue(shown() instanceof DCGame_page1);

        MySharedPrefBox.putData("thoughts0", true, game);
        back();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        assertTrue(game.isFinishing());
        assertFalse(MySharedPrefBox.getData("thoughts0", game));
    }

    /**
     * Arriving at the result shows a permission dialog whose button closes it. A denied storage
     * result then offers the app's settings. The other buttons open the game PDF, open a chooser
     * for the prinelor folder, and, with the SDK the runner uses here, show the Android 11 notice
     * instead of saving.
     */
    @Test
    public void theResultPageButtonsWork() {
        toTheResult();
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.btn_dialog).performClick();
        assertFalse(permission.isShowing());
        // Refused for good: the page offers the app's settings.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());

        click(game, R.id.downloadPdf);
        Intent pdf = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(Uri.parse("https://publisher.example/wp/wp-content/uploads/2012/06/DragonClingonGame.pdf"), pdf.getData());

        click(game, R.id.showresultBTN);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent folder = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(folder.getDataString().endsWith("/prinelor/"));
        assertEquals("resource/folder", folder.getType());

        click(game, R.id.screenshotBTN);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Android 11 not supported, update soon",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        click(game, R.id.btnFinish);
        assertTrue(shown() instanceof Disclamer_fragment);
    }

    /**
     * With SDK_INT set to Q, the first screenshot click only asks for WRITE_EXTERNAL_STORAGE and
     * creates no folder. Granting the permission saves A1ImageYourLastResult0.png into the
     * prinelor folder. Once a plain file takes the folder's place, saving fails with a toast.
     */
    @Test
    public void aScreenshotIsSavedOnlyOnceStorageIsAllowedAndABlockedFolderIsReported() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            toTheResult();
            File folder = new File(Environment.getExternalStorageDirectory(), "prinelor");
            click(game, R.id.screenshotBTN);
            String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
            assertFalse(folder.exists());

            shadowOf(game.getApplication()).grantPermissions(asked);
            // Two GRANTED entries are passed for the requested permissions; the check above looks
            // only at the first name asked.
            game.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertTrue(new File(folder, "A1ImageYourLastResult0.png").isFile());

            // A plain file where the folder belongs: nothing can be saved, and the user is told.
            new File(folder, "A1ImageYourLastResult0.png").delete();
            assertTrue(folder.delete() && folder.createNewFile());
            click(game, R.id.screenshotBTN);
            assertEquals("Result not saved", ShadowToast.getTextOfLatestToast());
        } finally {
            // SDK_INT is a static field changed by reflection, so it is put back even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
