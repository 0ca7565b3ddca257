/*
 * Hosts the abbreviated reality wake-up sheet in one container view, showing either the
 * personal-info form or one of the seven question fragments. The question fragments drive
 * navigation by calling the indexed replaceFragment with the step to show and their own step
 * number. The activity keeps each fragment it leaves in frags, so a revisited step reuses the same
 * instance. For logged-in users, onCreate copies the session's name, email and mobile into
 * ValsinMemory before step 1 is shown.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import org.prinelor.healingthewholewoman.PersonalInfoFragment;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.SessionManager;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class RealityWakeupSheetAbbreviatedActivity extends AppCompatActivity {
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * There is one slot per step, with slot i-1 for step i. A slot stays null until its step is
     * left, and step numbers must be 1 to 7, or the array index throws.
     */
    Fragment[] frags = {null, null, null, null, null, null, null };
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realitywakeupsheetabbreviated_activity);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        getSupportActionBar().setSubtitle("www.sheet-app.example");

        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        session = new SessionManager(this);
        // A user who is not logged in sees the personal-info form first. Everyone else starts at
        // step 1. A recreated activity keeps the step that the fragment manager restores.
        if(!session.isLoggedIn()) {
            PersonalInfoFragment fragment = new PersonalInfoFragment();
            if (savedInstanceState == null)
                mFragmentTransaction.replace(R.id.containerView, fragment).commit();
        } else {
            // The session values are copied into the shared ValsinMemory fields before step 1 is
            // created.
            ValsinMemory.name = session.getUsername();
            ValsinMemory.email = session.getUseremail();
            ValsinMemory.mobile = session.getMobile();
            RealityWakeUpQuestion1Fragment fragment = new RealityWakeUpQuestion1Fragment();
            if (savedInstanceState == null)
                mFragmentTransaction.replace(R.id.containerView, fragment).commit();
        }
    }

    // Shows step "index", keeping the current fragment at "curIndex" so it is reused when revisited
    public void replaceFragment(Fragment fragment, int index, int curIndex) {
        // A step that was cached before is shown again as the same instance. For example, going
        // back from step 7 calls (fragment, 6, 7): it finds step 6 in frags[5], stores the step 7
        // fragment in frags[6] and shows the stored step 6.
        if (frags[index-1] != null) {
            // Whatever was cached for the current step before is overwritten by the instance that
            // is leaving now.
            frags[curIndex-1] = fragment;
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // These transactions are not added to the back stack, so system Back does not step
            // back through the questions.
            mFragmentTransaction.replace(R.id.containerView, frags[index-1]).commit();
        } else {
            // On a first visit, each case builds a new fragment for the step index and caches the
            // outgoing fragment at curIndex. An index outside 1 to 7 has already failed at
            // frags[index-1] above, so the switch needs no default.
            switch(index-1) {
                case 0:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion1Fragment frag1 = new RealityWakeUpQuestion1Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag1).commit();
                    break;

                case 1:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion2Fragment frag2 = new RealityWakeUpQuestion2Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag2).commit();
                    break;

                case 2:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion3Fragment frag3 = new RealityWakeUpQuestion3Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag3).commit();
                    break;

                case 3:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion4Fragment frag4 = new RealityWakeUpQuestion4Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag4).commit();
                    break;

                case 4:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion5Fragment frag5 = new RealityWakeUpQuestion5Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag5).commit();
                    break;

                case 5:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion6Fragment frag6 = new RealityWakeUpQuestion6Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag6).commit();
                    break;

                case 6:
                    frags[curIndex-1] = fragment;
                    RealityWakeUpQuestion7Fragment frag7 = new RealityWakeUpQuestion7Fragment();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, frag7).commit();
                    break;
            }
        }
    }

    /**
     * Unlike the indexed overload, this one adds the transaction to the back stack, so system Back
     * undoes it. It also leaves frags unchanged.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.containerView, fragment);
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }
}
