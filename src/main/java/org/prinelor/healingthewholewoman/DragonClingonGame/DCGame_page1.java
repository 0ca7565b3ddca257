/*
 * Runs the first page of a questionnaire game as a fragment with ten text answers: A, B, C1–C4 and
 * D1–D4. Each field writes its text into the hosting activity's feel/thought list under its own
 * key when it loses focus, and removes that key when it gains focus again. The C and D fields also
 * keep the counters qus3 and qus4 in step with those keys, and displayResult shows both counters
 * and their sum. The Next button forces any pending focus loss, hands the page total to the
 * activity and moves on. A back press opens a quit/cancel warning dialog instead.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.prinelor.healingthewholewoman.MySharedPrefBox;
import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page1 extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, FragmentBackpress {
    Button nxtBTN;
    EditText answer_A, answer_B, answer_C1, answer_D1, C2, C3, C4, D2, D3, D4;
    TextView points_C, points_D, Totalpoints;
    LinearLayout root;
    /**
     * qus3 counts stored C answers and qus4 counts stored D answers. Total is only recomputed from
     * them in displayResult, so it is stale until that method runs.
     */
    int qus3 = 0, qus4 = 0, Total = 0;


    public DCGame_page1() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view to the container itself.
        View dcGamePage1 = inflater.inflate(R.layout.fragment_dcgame_page1, container, false);
        ((DragonGame_Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // initializeView must run before displayResult, because displayResult writes to the
        // TextViews that initializeView looks up. Reversing the order would dereference null
        // fields.
        initializeView(dcGamePage1);
        // Shows the starting counters, which are 0 on a fresh instance, so the labels are filled
        // before the user types.
        displayResult();
        return dcGamePage1;
    }

    private void initializeView(View dcGamePage1) {
        ((DragonGame_Activity) getActivity()).setBackListner(this);
        nxtBTN = (Button) dcGamePage1.findViewById(R.id.nextBTN);
        nxtBTN.setOnClickListener(this);
        //feel named list items
        answer_A = (EditText) dcGamePage1.findViewById(R.id.answer_A);

        // Pattern shared by every field: on blur a non-empty answer is stored, and on focus any
        // stored answer is taken out so the edited text is stored again on the next blur. A and B
        // only store text and never change points.
        answer_A.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getfocus) {
                if (!getfocus) {
                    // Only the exact empty string is rejected, so an answer of just spaces still
                    // counts as filled.
                    if (!answer_A.getText().toString().equals("")) {
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("A", answer_A.getText().toString());

                    }
                } else {

                    // Removing the key while the field is being edited keeps the list from holding
                    // an outdated answer for A.
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("A")) {
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("A");

                    }

                }
            }
        });

        answer_B = (EditText) dcGamePage1.findViewById(R.id.answer_B);
        answer_B.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!answer_B.getText().toString().equals("")) {
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("B", answer_B.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("B")) {
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("B");

                    }
                }

            }
        });
        // C fields add a point per stored answer. Example: type in C1 and leave gives qus3 1,
        // return to C1 gives 0 with the key removed, and leave again with text gives 1. A field
        // left empty stores nothing, so refocusing it never decrements.
        answer_C1 = (EditText) dcGamePage1.findViewById(R.id.answer_C1);
        answer_C1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!answer_C1.getText().toString().equals("")) {
                        // The increment is tied to a store, so qus3 matches the number of C keys
                        // this page put in the list.
                        qus3++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("C1", answer_C1.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("C1")) {
                        // The decrement happens only when the key is present, which pairs it with
                        // an earlier increment and keeps qus3 from going below the count of stored
                        // C answers.
                        qus3--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("C1");

                    }
                }
                // Runs on every focus change, whether it is gained or lost, so the points labels
                // and Total follow each edit immediately.
                displayResult();
            }
        });
        C2 = (EditText) dcGamePage1.findViewById(R.id.answer_C2);
        C2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!C2.getText().toString().equals("")) {
                        qus3++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("C2", C2.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("C2")) {
                        qus3--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("C2");

                    }


                }
                displayResult();
            }
        });
        C3 = (EditText) dcGamePage1.findViewById(R.id.answer_C3);
        C3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!C3.getText().toString().equals("")) {
                        qus3++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("C3", C3.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("C3")) {
                        qus3--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("C3");

                    }


                }
                displayResult();
            }
        });
        C4 = (EditText) dcGamePage1.findViewById(R.id.answer_C4);
        C4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!C4.getText().toString().equals("")) {
                        qus3++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("C4", C4.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("C4")) {
                        qus3--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("C4");

                    }


                }
                displayResult();
            }
        });
        // D fields mirror the C fields exactly but drive qus4, shown in points_D.
        answer_D1 = (EditText) dcGamePage1.findViewById(R.id.answer_D1);
        answer_D1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!answer_D1.getText().toString().equals("")) {
                        // Same pairing rule as the C fields: this increment matches the decrement
                        // done when D1 regains focus.
                        qus4++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("D1", answer_D1.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("D1")) {
                        qus4--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("D1");

                    }


                }
                displayResult();
            }

        });
        D2 = (EditText) dcGamePage1.findViewById(R.id.answer_D2);
        D2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!D2.getText().toString().equals("")) {
                        qus4++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("D2", D2.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("D2")) {
                        qus4--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("D2");

                    }


                }
                displayResult();
            }
        });
        D3 = (EditText) dcGamePage1.findViewById(R.id.answer_D3);
        D3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!D3.getText().toString().equals("")) {
                        qus4++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("D3", D3.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("D3")) {
                        qus4--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("D3");

                    }


                }
                displayResult();
            }
        });
        D4 = (EditText) dcGamePage1.findViewById(R.id.answer_D4);
        D4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean getFocus) {
                if (!getFocus) {
                    if (!D4.getText().toString().equals("")) {
                        qus4++;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("D4", D4.getText().toString());

                    }
                } else {

                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("D4")) {
                        qus4--;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("D4");

                    }


                }
                displayResult();
            }
        });
        root = (LinearLayout) dcGamePage1.findViewById(R.id.question_C_rootfeelingview);
        points_C = (TextView) dcGamePage1.findViewById(R.id.points_C);
        points_D = (TextView) dcGamePage1.findViewById(R.id.points_D);
        // Lookups finish here, before the first displayResult call reads these views.
        Totalpoints = (TextView) dcGamePage1.findViewById(R.id.Total_page1);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextBTN) {
            // The field still being edited has not yet fired its blur handler. Clearing focus
            // fires it, so its answer is stored and counted before Total is read.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
            // Moving focus to the main layout keeps it from landing back on an answer field, which
            // would remove that field's key again.
            getActivity().findViewById(R.id.mainLayout).requestFocus();

            // Recomputes Total from the counters just updated by the blur above. Without it Total
            // could miss the last edited C or D answer.
            displayResult();
            PageResult result = new PageResult();
            result.PageName = "Page 1 Points";
            // The page score is Total alone; the A and B answers add nothing to it.
            result.TotalPoint = Total;
            ((DragonGame_Activity) getActivity()).setPageResult(result.PageName, result.TotalPoint);
            ((DragonGame_Activity) getActivity()).replaceFragment(this, 3, 2);
        }
    }


    /**
     * Derives the page score. Example: with qus3 2 and qus4 3, the labels read "Points :2" and
     * "Points :3", Total becomes 5 and the footer reads "TOTAL POINTS PAGE 1:5".
     */
    private void displayResult() {
        points_C.setText("Points :" + String.valueOf(qus3));
        points_D.setText("Points :" + String.valueOf(qus4));
        Total = qus3 + qus4;
        Totalpoints.setText("TOTAL POINTS PAGE 1:" + String.valueOf(Total));
    }

    @Override
    public void onfragmentback() {
        // Back does not leave the page directly; the user must confirm through the dialog.
        showDialog(getActivity());
    }


    @Override
    public void onFocusChange(View view, boolean b) {

    }

    /**
     * Builds a warning dialog with no title from the warning1 layout. It cannot be cancelled, so
     * back or an outside touch will not close it and the user must pick Quit or Cancel.
     */
    public void showDialog(Activity act) {

        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.warning1);


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so that only width and height are
        // changed afterwards.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        // a transparent ColorDrawable
        ColorDrawable inset = new ColorDrawable(Color.TRANSPARENT);
        // inset the above ColorDrawable by 20px
        InsetDrawable inset3 = new InsetDrawable(inset, 20);
        // A transparent background inset by 20px leaves a see-through margin around the dialog
        // content on each side.
        dialog.getWindow().setBackgroundDrawable(inset3);

        // Full width with height fitted to the content. These values only take effect when applied
        // to the window after show.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button btn_quit = (Button) dialog.findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting wipes the saved feel/thought data through MySharedPrefBox before the
                // activity finishes, so answers from this session are not kept.
                MySharedPrefBox.ClearFeel_Thoughts(getActivity());
                getActivity().finish();
                dialog.dismiss();

            }
        });

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, leaving the page, its answers and its counters
                // unchanged.
                dialog.dismiss();
            }
        });

        dialog.show();
        // The width and height set above are applied once the dialog window is showing.
        dialog.getWindow().setAttributes(wmlp);

    }

}
