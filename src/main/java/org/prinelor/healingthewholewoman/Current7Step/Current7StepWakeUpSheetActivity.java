/*
 * Hosts the question pages of the current seven-step sheet in one container and moves between
 * them. onCreate picks the first page from the session: a personal info page when the user is not
 * logged in, otherwise question 1 after copying the saved name, email and mobile into
 * ValsinMemory. Pages call one of three replaceFragment overloads; the int version keeps a
 * per-question cache of fragment instances in frags, and the other two go through the back stack
 * by entry name. The system back key is ignored, so moving backwards happens only through these
 * calls.
 */
package org.prinelor.healingthewholewoman.Current7Step;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.prinelor.healingthewholewoman.PersonalInfoFragment;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.SessionManager;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class Current7StepWakeUpSheetActivity extends AppCompatActivity {

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    SessionManager session;
    /**
     * Page instances indexed by question number minus one, seven slots for questions 1 to 7; a
     * slot is filled with the instance that navigated back from that page and stays null until
     * then.
     */
    Fragment[] frags = {null, null, null, null, null, null, null};
    Current7StepQuestion1Fragment frag1 = new Current7StepQuestion1Fragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current7stepwakeupsheet_activity);
        getSupportActionBar().setSubtitle("www.app-site.example");
        // The framework fragment manager matches the android.app.Fragment pages hosted here; the
        // transaction started below is replaced by new ones in the replaceFragment methods.
        mFragmentManager = getFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        session = new SessionManager(this);
        // A user who is not logged in sees the personal info page before question 1. A recreated
        // activity keeps the page that the fragment manager restores.
        if (!session.isLoggedIn()) {
            if (savedInstanceState == null)
                mFragmentTransaction.replace(R.id.containerView, new PersonalInfoFragment()).commit();
        } else {
            // Copies the logged-in user's details into ValsinMemory so pages can read them without
            // the session.
            ValsinMemory.name = session.getUsername();
            ValsinMemory.email = session.getUseremail();
            ValsinMemory.mobile = session.getMobile();
            if (savedInstanceState == null)
                mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion1Fragment()).commit();
        }
    }

    /**
     * Left empty so the system back key neither pops fragments nor closes the activity; pages use
     * their own Back buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Looks for a back stack entry named after the fragment's class. The one-argument overload
     * names its entries that way, while this method names its own by the caller's name, so a match
     * depends on how the entry was added.
     */
    public void replaceFragment(Fragment fragment, String name) {
        Boolean isFragmentPopped = false;
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {

            String tag = mFragmentManager.getBackStackEntryAt(i).getName();
            if (tag.equals(fragment.getClass().getName())) {
                System.out.println("Found :" + tag);
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.addToBackStack(name);
                mFragmentTransaction.commit();
                // Applies the commit right away, so the new entry is on the stack before the pop
                // below runs.
                mFragmentManager.executePendingTransactions();
                // POP_BACK_STACK_INCLUSIVE removes the matching entry and every entry above it,
                // including the one just committed, so the container returns to what it showed
                // before that entry was added.
                mFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                isFragmentPopped = true;
                break;
            }
        }
        if (!isFragmentPopped) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.addToBackStack(name);
            mFragmentTransaction.replace(R.id.containerView, fragment);
            mFragmentTransaction.commit();
            // Runs the commit now, so the new page is attached before this method returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * previous and current are 1-based question numbers from 1 to 7; other values index outside
     * frags and throw. The departing fragment is stored in frags[current-1], and the previous page
     * is its cached instance when present, otherwise a new instance of that question. Example:
     * (this, 6, 7) fills frags[6] and shows frags[5] or a new Current7StepQuestion6Fragment.
     */
    public void replaceFragment(Fragment fragment, int previous, int current) {
        if (frags[previous-1] != null) {
            frags[current-1] = fragment;
            mFragmentTransaction = mFragmentManager.beginTransaction();
            // Unlike the String overload, this replacement is not added to the back stack and is
            // committed asynchronously.
            mFragmentTransaction.replace(R.id.containerView, frags[previous-1]).commit();
        } else {
            switch (previous-1) {
                case 0:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion1Fragment()).commit();
                    break;
                case 1:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion2Fragment()).commit();
                    break;
                case 2:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion3Fragment()).commit();
                    break;
                case 3:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion4Fragment()).commit();
                    break;
                case 4:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion5Fragment()).commit();
                    break;
                case 5:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion6Fragment()).commit();
                    break;
                case 6:
                    frags[current-1] = fragment;
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.containerView, new Current7StepQuestion7Fragment()).commit();
                    break;
            }
        }
    }

    /**
     * Replaces the container with fragment using a fade transition and records the step on the
     * back stack under the fragment's class name, which is the name the String overload searches
     * for.
     */
    public void replaceFragment(Fragment fragment) {
        Boolean isFragmentPopped = false;
        System.out.println("old replace method");
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = null;
        Fragment foundFragment = null;
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
            if (fragmentManager.getBackStackEntryCount() > 1) {
                String tag = fragmentManager.getBackStackEntryAt(i).getName();
                System.out.println(tag);
                if (!tag.isEmpty() && foundFragment != null && foundFragment.getClass().getName().equals(fragment.getClass().getName())) {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, null);
                    isFragmentPopped = true;
                }
            }

        }
        if (!isFragmentPopped) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.containerView, fragment);
        } else
            fragment = null;
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

}
