/*
 * Runs both wake-up sheets under Robolectric against an ApiStandIn server that is started before
 * each test and stopped after it. Session tests check the personal info form and the jump to
 * question 1 for a saved login. The walk tests fill pages 1 to 7, rebuild the JSON body from the
 * ValsinMemory step strings and check escaping. They then submit and read the returned PDF. Other
 * tests cover error answers, a failing server, recreation, fragment replacement, help dialogs, the
 * video link and the result screen.
 */
package org.prinelor.healingthewholewoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.prinelor.healingthewholewoman.Ui.check;
import static org.prinelor.healingthewholewoman.Ui.checked;
import static org.prinelor.healingthewholewoman.Ui.click;
import static org.prinelor.healingthewholewoman.Ui.idle;
import static org.prinelor.healingthewholewoman.Ui.launch;
import static org.prinelor.healingthewholewoman.Ui.text;
import static org.prinelor.healingthewholewoman.Ui.type;
import static org.prinelor.healingthewholewoman.Ui.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import apistandin.ApiStandIn;

import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepQuestion1Fragment;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepQuestion2Fragment;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepQuestion3Fragment;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepQuestion4Fragment;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepWakeUpSheetActivity;
import org.prinelor.healingthewholewoman.RealityWakeUp.RealityWakeUpQuestion1Fragment;
import org.prinelor.healingthewholewoman.RealityWakeUp.RealityWakeupSheetAbbreviatedActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The two sheets: personal info, session, pages 1 to 7, submit to the API stand-in, result. */
@RunWith(RobolectricTestRunner.class)
public class SheetsTest {
    /**
     * A raw Class array, so the loops below can launch either sheet with the same steps.
     */
    static final Class[] SHEETS = {Current7StepWakeUpSheetActivity.class, RealityWakeupSheetAbbreviatedActivity.class};

    ApiStandIn api = new ApiStandIn();
    SessionManager session;

    @Before
    public void setUp() throws Exception {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        api.start();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Fills every session field, so a launched sheet skips the personal info form; the mobile
     * number has 10 digits.
     */
    void logIn(String name) {
        session.setLogin(true);
        session.setUsername(name);
        session.setUseremail("ann@example.org");
        session.setUserMobile("0123456789");
    }

    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.containerView);
    }

    /**
     * Each sheet starts logged out, so the form is shown. A valid form must save the session,
     * store "yes" for the mailing list box and open question 1.
     */
    @Test
    public void validPersonalInfoSavesTheSessionAndOpensQuestion1() {
        for (Class sheet : SHEETS) {
            session.setLogin(false);
            Activity activity = launch(sheet);
            type(activity, R.id.name, "Ann");
            type(activity, R.id.email, "ann@example.org");
            type(activity, R.id.mobile, "0123456789");
            check(activity, R.id.savetomaillist, true);
            click(activity, R.id.next);
            assertTrue(shown(activity) instanceof Current7StepQuestion1Fragment || shown(activity) instanceof RealityWakeUpQuestion1Fragment);
            assertTrue(session.isLoggedIn());
            assertEquals("Ann", session.getUsername());
            assertEquals("0123456789", session.getMobile());
            assertEquals("yes", ValsinMemory.savetomaillist);
        }
    }

    @Test
    public void badPersonalInfoShowsTheToastAndSavesNothing() {
        // Each form has exactly one bad field: an empty name, an email with no domain after the @,
        // or a 9-digit mobile number.
        String[][] forms = {{"", "ann@example.org", "0123456789"}, {"Ann", "ann@", "0123456789"}, {"Ann", "ann@example.org", "012345678"}};
        for (String[] form : forms) {
            Activity activity = launch(Current7StepWakeUpSheetActivity.class);
            type(activity, R.id.name, form[0]);
            type(activity, R.id.email, form[1]);
            type(activity, R.id.mobile, form[2]);
            click(activity, R.id.next);
            assertEquals("Please enter valid information in all the fields..", ShadowToast.getTextOfLatestToast());
            assertTrue(shown(activity) instanceof PersonalInfoFragment);
            // Nothing was saved in this test, so the session must still be logged out with an
            // empty username.
            assertFalse(session.isLoggedIn());
            assertEquals("", session.getUsername());
        }
    }

    @Test
    public void aSavedSessionStartsAtQuestion1WithTheSavedDetails() throws Exception {
        logIn("Ann");
        // Clearing the in-memory name shows that page 1 takes the name from the saved session.
        ValsinMemory.name = "";
        Activity current = launch(Current7StepWakeUpSheetActivity.class);
        assertTrue(shown(current) instanceof Current7StepQuestion1Fragment);
        click(current, R.id.next);
        // current1 opens the outer object and request_data and ends after a comma, so appending
        // "x":1 and two closing braces makes parsable JSON.
        assertEquals("Ann", new JSONObject(ValsinMemory.current1 + "\"x\":1}}").getJSONObject("request_data").getString("name"));

        ValsinMemory.email = "";
        Activity reality = launch(RealityWakeupSheetAbbreviatedActivity.class);
        assertTrue(shown(reality) instanceof RealityWakeUpQuestion1Fragment);
        click(reality, R.id.next);
        assertEquals("ann@example.org", new JSONObject(ValsinMemory.reality_wakeup1 + "\"x\":1}}").getJSONObject("request_data").getString("email_id"));
    }

    /** Waits for page 7's answer: the started result screen, or null once the dialog is gone. */
    static Intent submit(Activity activity) throws Exception {
        click(activity, R.id.next);
        // The latest dialog is the progress dialog that the click showed; the answer may already
        // have been handled while the click's work ran.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> activity.isFinishing() || !progress.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    static String pdfText(String url) throws Exception {
        // Downloads the PDF from the URL and extracts its text with PDFBox; try-with-resources
        // closes both the stream and the document.
        try (InputStream in = new URL(url).openStream(); PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /**
     * A successful submit starts ResultActivity, finishes the sheet, and returns a PDF that
     * contains every given answer.
     */
    void assertResult(Activity sheet, Intent result, String... typed) throws Exception {
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(sheet.isFinishing());
        String pdf = pdfText(result.getStringExtra("pdf_url"));
        for (String answer : typed) {
            assertTrue(answer, pdf.contains(answer));
        }
    }

    @Test
    public void current7StepSheetWalksPages1To7AndSubmits() throws Exception {
        logIn("Ann");
        Activity a = launch(Current7StepWakeUpSheetActivity.class);
        type(a, R.id.upset_level, "7");
        // Quotes and a backslash in the typed text must come through quote escaping on every page
        // unchanged.
        type(a, R.id.fullname, "Bob \"B\" \\ Jr");
        type(a, R.id.your_emotion, "anger");
        type(a, R.id.object_attention_1, "my boss");
        check(a, R.id.cancel_checkbox, true);
        click(a, R.id.next);
        // Page 1's label updates stop with its view.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        check(a, R.id.physical, true);
        check(a, R.id.choose_to_love1, true);
        // Going back and forward again must keep both the page 1 text and the page 2 tick.
        click(a, R.id.back);
        assertEquals("Bob \"B\" \\ Jr", text(a, R.id.fullname));
        click(a, R.id.next);
        assertTrue(checked(a, R.id.physical));
        click(a, R.id.next);
        assertTrue(text(a, R.id.textView4).endsWith("#1C, my trigger , my boss"));
        type(a, R.id.goal, "be \"kind\"");
        click(a, R.id.next);
        type(a, R.id.answer, "I see \"it\"");
        click(a, R.id.next);
        assertTrue(text(a, R.id.upset).endsWith("my goal for my boss to be \"kind\"."));
        assertEquals("and heal my capacity to generate anger", text(a, R.id.checkBox7));
        type(a, R.id.invite, "Mom \"M\"");
        check(a, R.id.checkBox4, true);
        click(a, R.id.next);
        assertTrue(text(a, R.id.step6c).contains("similar to be \"kind\" for"));
        type(a, R.id.feel, "calm\nand \"free\"");
        click(a, R.id.next);
        assertTrue(text(a, R.id.aftertruthandperfectlove).startsWith("my boss, based on be \"kind\""));
        type(a, R.id.acknowledge, "thank you");
        check(a, R.id.checkBox6, true);
        Intent result = submit(a);

        // The seven step strings joined in order form the whole request body; the first opens the
        // objects, the last closes them.
        JSONObject data = new JSONObject(ValsinMemory.current1 + ValsinMemory.current2 + ValsinMemory.current3 + ValsinMemory.current4
                + ValsinMemory.current5 + ValsinMemory.current6 + ValsinMemory.current7).getJSONObject("request_data");
        assertEquals("Ann", data.getString("name"));
        assertEquals("7", data.getString("upset_level"));
        assertEquals("Bob \"B\" \\ Jr", data.getJSONObject("step1").getString("fullname"));
        assertEquals("I cancel punishing others ", data.getJSONObject("step1").getString("cancel_checkbox"));
        assertEquals("Physical", data.getJSONObject("step2").getString("healingsymptoms"));
        assertEquals("I choose to heal", data.getJSONObject("step2").getString("choose_to_love1"));
        assertEquals("be \"kind\"", data.getJSONObject("step3").getString("goal"));
        assertEquals("I see \"it\"", data.getJSONObject("step4").getString("answer"));
        assertEquals("Mom \"M\"", data.getJSONObject("step5").getString("invitedname"));
        // my_goal carries HTML underline markup in front of the goal text.
        assertTrue(data.getJSONObject("step5").getString("my_goal").startsWith("<u style=\"color:#336699\">"));
        assertEquals("calm\nand \"free\"", data.getJSONObject("step6").getString("feel"));
        assertEquals("thank you", data.getJSONObject("step7").getString("acknowledge"));
        assertEquals("I commit to love", data.getString("commit_to_love"));
        assertResult(a, result, "name: Ann", "fullname: Bob", "goal: be \"kind\"", "acknowledge: thank you");
    }

    /**
     * The same walk on the Reality sheet, with a newline and a backslash in the full name. Two
     * ticked symptoms must be joined by a comma, and a page 6 answer must survive back and
     * forward.
     */
    @Test
    public void realityWakeUpSheetWalksPages1To7AndSubmits() throws Exception {
        logIn("Ann");
        Activity a = launch(RealityWakeupSheetAbbreviatedActivity.class);
        type(a, R.id.fullname, "Bob \"B\"\n\\");
        type(a, R.id.your_attention, "my sister");
        click(a, R.id.next);
        check(a, R.id.physical, true);
        check(a, R.id.emotional, true);
        click(a, R.id.back);
        assertEquals("my sister", text(a, R.id.your_attention));
        click(a, R.id.next);
        click(a, R.id.next);
        assertTrue(text(a, R.id.textView4).endsWith("your exact goal for 1B) my sister"));
        type(a, R.id.goal, "be kind");
        type(a, R.id.goal_2, "be \"near\"");
        click(a, R.id.next);
        type(a, R.id.answer, "I see");
        click(a, R.id.next);
        assertTrue(text(a, R.id.tv1).endsWith("my Goal for my sister to offer me  be kind"));
        type(a, R.id.invitedname, "Mom\n\"M\"");
        check(a, R.id.checkBox2, true);
        click(a, R.id.next);
        assertEquals("When have you violated that goal be kind for yourself or others?", text(a, R.id.step6c));
        type(a, R.id.situation, "at school");
        click(a, R.id.next);
        click(a, R.id.back);
        assertEquals("at school", text(a, R.id.situation));
        click(a, R.id.next);
        assertTrue(text(a, R.id.stmt).endsWith("willing to set toward my sister"));
        type(a, R.id.acknowledge, "thank you");
        Intent result = submit(a);

        JSONObject data = new JSONObject(ValsinMemory.reality_wakeup1 + ValsinMemory.reality_wakeup2 + ValsinMemory.reality_wakeup3
                + ValsinMemory.reality_wakeup4 + ValsinMemory.reality_wakeup5 + ValsinMemory.reality_wakeup6
                + ValsinMemory.reality_wakeup7).getJSONObject("request_data");
        assertEquals("Ann", data.getString("name"));
        assertEquals("Bob \"B\"\n\\", data.getJSONObject("step1").getString("fullname"));
        assertEquals("Physical,Emotional", data.getJSONObject("step2").getString("healingsymptoms"));
        assertEquals("be \"near\"", data.getJSONObject("step3").getString("goal_2"));
        assertEquals("I see", data.getJSONObject("step4").getString("answer"));
        assertEquals("Mom\n\"M\"", data.getJSONObject("step5").getString("invitedname"));
        assertTrue(data.getJSONObject("step5").getString("invite").startsWith("restore me to my Original Nature, LOVE,help me"));
        assertEquals("at school", data.getJSONObject("step6").getString("situation"));
        assertEquals("thank you", data.getJSONObject("step7").getString("acknowledge"));
        assertResult(a, result, "name: Ann", "fullname: Bob", "situation: at school");
    }

    /**
     * Clicks next page − 1 times from the first page, so page 7 takes six clicks. The callers log
     * in first, so the first page is question 1.
     */
    static Activity onPage(int page, Class<? extends Activity> sheet) {
        Activity activity = launch(sheet);
        for (int i = 1; i < page; i++) {
            click(activity, R.id.next);
        }
        return activity;
    }

    @Test
    public void anErrorAnswerShowsItsDescriptionAndDismissesTheDialog() throws Exception {
        // An empty name makes the server answer with an error, whose description must appear as a
        // toast while the sheet stays open with no result screen.
        logIn("");
        for (Class sheet : SHEETS) {
            Activity activity = onPage(7, sheet);
            assertNull(submit(activity));
            assertEquals("name is missing", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // A step that was never filled in: nothing can be sent, and the dialog goes.
        logIn("Ann");
        Activity reality = onPage(7, RealityWakeupSheetAbbreviatedActivity.class);
        ValsinMemory.reality_wakeup3 = null;
        assertNull(submit(reality));
    }

    @Test
    public void theBodyIsSentAsUtf8AndAServerErrorStatusDismissesTheDialog() throws Exception {
        logIn("Ann");
        api.stop();
        HttpsServer failing = ApiStandIn.listen();
        List<String> posts = new ArrayList<>();
        failing.createContext(ApiStandIn.API_PATH, exchange -> {
            posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            for (Class sheet : SHEETS) {
                Activity activity = onPage(7, sheet);
                type(activity, R.id.acknowledge, "“Zoë” ☕");
                assertNull(submit(activity));
                assertFalse(activity.isFinishing());
            }
            assertEquals(2, posts.size());
            for (String body : posts) {
                assertTrue(body, body.contains("\"acknowledge\":\"“Zoë” ☕\""));
            }
        } finally {
            failing.stop(0);
            api.start();
        }
    }

    /**
     * Two clicks reach page 3 of each sheet; after the activity is recreated, the same page class
     * must be shown.
     */
    @Test
    public void aRecreatedSheetKeepsItsPage() {
        logIn("Ann");
        for (Class<? extends Activity> sheet : SHEETS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(sheet).setup();
            click(controller.get(), R.id.next);
            click(controller.get(), R.id.next);
            Class<?> page = shown(controller.get()).getClass();
            controller.recreate();
            assertEquals(page, shown(controller.get()).getClass());
        }
    }

    /**
     * Two tagged replaces fill the back stack, and the one-argument replace must still leave
     * question 4 in the container once the main looper is idle.
     */
    @Test
    public void theOneArgumentReplaceShowsThePageWhateverTheBackStackHolds() {
        logIn("Ann");
        Current7StepWakeUpSheetActivity sheet = launch(Current7StepWakeUpSheetActivity.class);
        sheet.replaceFragment(new Current7StepQuestion2Fragment(), "one");
        sheet.replaceFragment(new Current7StepQuestion3Fragment(), "two");
        sheet.replaceFragment(new Current7StepQuestion4Fragment());
        idle();
        assertTrue(shown(sheet) instanceof Current7StepQuestion4Fragment);
    }

    /**
     * On page 1, tapping tv1 opens a help dialog whose positive button closes it; performClick
     * returns true only when a listener is attached. On page 5 the powerpoint link opens the video
     * URL with ACTION_VIEW.
     */
    @Test
    public void helpTextsOpenTheirDialogAndTheVideoLinkOpensAView() {
        logIn("Ann");
        for (Class sheet : SHEETS) {
            Activity activity = onPage(1, sheet);
            click(activity, R.id.tv1);
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            assertTrue(help.findViewById(R.id.positive).performClick());
            assertFalse(help.isShowing());

            activity = onPage(5, sheet);
            click(activity, R.id.powerpoint);
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals("https://vimeo.com/127064719", video.getDataString());
        }
    }

    /**
     * Starts ResultActivity directly with a pdf_url extra and checks that the link is shown and
     * that the button opens it as application/pdf.
     */
    @Test
    public void resultScreenShowsTheLinkAndOpensThePdf() {
        String url = "https://www.app-backend.example/SO_FRGN_A912/pdf/1.pdf";
        Activity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("pdf_url", url)).setup().get();
        assertTrue(text(result, R.id.resultText).endsWith(url));
        click(result, R.id.openPdf);
        Intent view = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        assertEquals("application/pdf", view.getType());
    }
}
