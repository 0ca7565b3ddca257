/*
 * Hosts the dragon game, where one container view shows the instruction page, the numbered game
 * pages, a result page and a disclaimer, and replaceFragment swaps between them. Pages report into
 * the activity's shared state: points per page name in list, edited feelings and thoughts per page
 * in editable, and page details in pagesdetail. Later pages read these back through the getters.
 * Back presses and the toolbar home button both go through moveBack, which leaves the game from
 * the instruction page and otherwise defers to whichever page last registered through
 * setBackListner. Stored feelings and thoughts in MySharedPrefBox are cleared on entry and again
 * on leaving.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.prinelor.healingthewholewoman.MySharedPrefBox;
import org.prinelor.healingthewholewoman.R;

public class DragonGame_Activity extends AppCompatActivity {

    Button startBTN;

    /**
     * Points keyed by page name. setPageResult overwrites an earlier score for the same name, so
     * getlistSize counts distinct pages, not submissions.
     */
    Map<String, Integer> list = new HashMap<>();

    /**
     * Page details in the order they were added, with repeated entries kept.
     */
    ArrayList<MySharedPrefBox> pagesdetail = new ArrayList<>();

    /**
     * Feelings and thoughts text keyed by page name, overwritten by each setFeel_thaugtList call
     * for that page.
     */
    Map<String, String> editable = new HashMap<>();

    /**
     * The page that gets told about back presses. Only the last page to call setBackListner is
     * notified.
     */
    FragmentBackpress backListner;

    public void setBackListner(FragmentBackpress listner){
        backListner = listner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the stored feelings and thoughts so a new game starts without the previous
        // session's text.
        MySharedPrefBox.ClearFeel_Thoughts(this);
        setContentView(R.layout.activity_dragon_game_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.title_activity_dragon_game_);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_red));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // frag_manager must be set here before any page calls replaceFragment, which uses it for
        // every later swap.
        frag_manager = getFragmentManager();
        frag_Transaction = frag_manager.beginTransaction();

        // The instruction page is not added to the back stack, so it sits at the bottom, and
        // moveBack looks for it to decide when to leave.
        frag_Transaction.replace(R.id.fragcontainerView, new GameInstructionFragment());
        frag_Transaction.commit();

    }

    static DragonGame_Activity activity;

    public static DragonGame_Activity getInstance(Context currentactivity) {
        return activity;
    }

    public void setPageResult(String pagename, int points) {
        list.put(pagename, points);
    }

    public int getlistSize(){
        return list.size();
    }

    public void ResetList(int currentPage){
        list.remove(currentPage-1);
    }

    @Override
    public void onBackPressed() {
        moveBack();
    }

    private void moveBack(){
        //Here getFragmentManager is used instead of getSupportFragmentManager because we are using fragment not supportfragment.
        Fragment DisplayFragment = getFragmentManager().findFragmentById(R.id.fragcontainerView);
        // Only the instruction page ends the activity, after clearing stored text; any other page
        // handles back itself through its registered listener.
        if(DisplayFragment instanceof GameInstructionFragment){
            MySharedPrefBox.ClearFeel_Thoughts(this);
            super.onBackPressed();

        }else{
            backListner.onfragmentback();
        }
    }

    /**
     * The pages ask for permissions through the activity, so the answer is handed on to the page
     * that is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getFragmentManager().findFragmentById(R.id.fragcontainerView).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed the same way as a hardware back press, and the super call still runs
        // afterwards and its result is returned.
        if(item.getItemId() == android.R.id.home)
        {
            moveBack();
        }
        return super.onOptionsItemSelected(item);
    }

    public void playSound(){
        // Each call creates its own player, so roars can overlap, and each player frees itself
        // when its sound completes.
        final MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.dragon_roar);
        mediaPlayer.start(); // no need to call prepare(); create() does that for you

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    FragmentManager frag_manager;
    FragmentTransaction frag_Transaction;

    /**
     * Cache of page fragments by zero-based index (page n at n-1). A slot is filled when a page is
     * left through replaceFragment, so returning to that page reuses the same instance.
     */
    Fragment[] frags = new Fragment[]{null,null,null,null,null,null,null,null,null,null};

    /**
     * Shows page backPage and caches lastScreen, the page being left, under nextPage. Both numbers
     * are one-based and must be 1 to 10, or the array access throws
     * ArrayIndexOutOfBoundsException. Example: the instruction page calls (this, 2, 1), giving
     * lastpage 1 and frompage 0, so the instruction page goes into frags[0] and, on the first run,
     * a new DCGame_page1 is shown.
     */
    public void replaceFragment(Fragment lastScreen, int backPage, int nextPage){

        int lastpage = backPage-1;

        int frompage = nextPage-1;

        // A cached target is shown again through a transaction that adds no back-stack entry.
        // Otherwise a new instance is created below and added to the back stack under its tag.
        if(frags[lastpage] != null){
            frags[frompage] = lastScreen;
            frag_Transaction = frag_manager.beginTransaction();
            frag_Transaction.replace(R.id.fragcontainerView, frags[lastpage]).commit();
        }else {
            // Index 8 is the result page and 9 the disclaimer. Every case caches the outgoing page
            // the same way before creating its target.
            switch (lastpage) {
                case 0:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new GameInstructionFragment())
                            .addToBackStack("GameInstructionFragment")
                            .commit();
                    break;
                case 1:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page1())
                            .addToBackStack("DCGame_page1")
                            .commit();
                    break;
                case 2:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page2())
                            .addToBackStack("DCGame_page2")
                            .commit();
                    break;
                case 3:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page3())
                            .addToBackStack("DCGame_page3")
                            .commit();
                    break;
                case 4:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page4())
                            .addToBackStack("DCGame_page4")
                            .commit();
                    break;
                case 5:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page5())
                            .addToBackStack("DCGame_page5")
                            .commit();
                    break;
                case 6:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page6())
                            .addToBackStack("DCGame_page6")
                            .commit();
                    break;
                case 7:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_page7())
                            .addToBackStack("DCGame_page7")
                            .commit();
                    break;
                case 8:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new DCGame_Result())
                            .addToBackStack("DCGame_Result")
                            .commit();
                    break;
                case 9:
                    frags[frompage] = lastScreen;
                    frag_Transaction = frag_manager.beginTransaction();
                    frag_Transaction.replace(R.id.fragcontainerView, new Disclamer_fragment())
                            .addToBackStack("Disclamer")
                            .commit();
                    break;
            }
        }

    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the stored scores.
     */
    public Map<String, Integer> GetResultList() {
        return list;
    }

    public void setFeel_thaugtList(String pagename, String feelingThoughts) {
        editable.put(pagename, feelingThoughts);
    }

    public Map<String, String> getFeel_toughts_Editable() {
        return editable;
    }

    public ArrayList<MySharedPrefBox> getPagesdetail() {
        return pagesdetail;
    }

    /**
     * Appends, so repeated calls for the same page add separate entries.
     */
    public void setPagesdetail(MySharedPrefBox pagesdetail) {
        this.pagesdetail.add(pagesdetail);
    }

    //This method is used to take the screenShot of the screen.
    public Bitmap takeScreenshot() {
        // Turns on the drawing cache for the whole window's view tree, toolbar included, and
        // returns the bitmap held in that cache.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }




}
