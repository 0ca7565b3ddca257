/*
 * Runs the fifth page of the game: six text fields and two check boxes whose answers are handed to
 * the hosting DragonGame_Activity and scored, plus a page total. A text field earns 5 points when
 * it loses focus while holding text. The two Q fields pool their points in qus1 and the four T
 * fields in qus4. A field gives its points back when it regains focus and its key is in the
 * activity's editable map. The check boxes R and S are worth 5 each. Every change ends in
 * displayResult, and the next button clears field focus first so the last edit is scored before
 * Total is reported.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page5 extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,TextWatcher,View.OnFocusChangeListener,FragmentBackpress {

    Button nxtBTN;

    EditText answer_Q1,answer_Q2,answer_T1,T2,T3,T4;
    TextView question_S,points_Q,points_R,points_S,points_T,Totalpoints;
    CheckBox answer_R,answer_S;
    /**
     * qus1 pools Q1 and Q2, qus2 is R, qus3 is S, and qus4 pools T1 to T4. Total is refreshed only
     * by displayResult, so readers of Total see the sum from the last redraw.
     */
    int qus1=0,qus2=0,qus3=0,qus4=0,Total =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {

            // Inflate the layout for this fragment
            View rootView =  inflater.inflate(
                    R.layout.fragment_dcgame_page5, container, false);
            // initializeView must come first because displayResult writes into the point views it
            // looks up; the first call shows every score as 0.
            initializeView(rootView);
            displayResult();

            return rootView;
        }
    }

    private void initializeView(View Root) {

        ((DragonGame_Activity)getActivity()).setBackListner(this);
        nxtBTN = (Button)Root.findViewById(R.id.nextBTN);
        // The next button, all six fields and both check boxes use this fragment as their
        // listener, and each handler tells them apart by view id.
        nxtBTN.setOnClickListener(this);
        answer_Q1 =(EditText) Root.findViewById(R.id.answer_Q1);
        answer_Q1.setOnFocusChangeListener(this);
        answer_Q2 =(EditText) Root.findViewById(R.id.answer_Q2);
        answer_Q2.setOnFocusChangeListener(this);
        answer_T1 =(EditText) Root.findViewById(R.id.answer_T1);
        answer_T1.setOnFocusChangeListener(this);
        T2=(EditText) Root.findViewById(R.id.answer_T2);
        T2.setOnFocusChangeListener(this);
        T3 =(EditText) Root.findViewById(R.id.answer_T3);
        T3.setOnFocusChangeListener(this);
        T4 =(EditText) Root.findViewById(R.id.answer_T4);
        T4.setOnFocusChangeListener(this);

        answer_R = (CheckBox)Root.findViewById(R.id.answer_R);
        answer_R.setOnCheckedChangeListener(this);
        answer_S = (CheckBox)Root.findViewById(R.id.answer_S);
        answer_S.setOnCheckedChangeListener(this);

        points_Q = (TextView)Root.findViewById(R.id.points_Q);
        points_R = (TextView)Root.findViewById(R.id.points_R);
        points_S = (TextView)Root.findViewById(R.id.points_S);
        points_T = (TextView)Root.findViewById(R.id.points_T);
        Totalpoints =(TextView)Root.findViewById(R.id.Total_page5);
        // Statement S is built once from the activity's map, so answers given on this page do not
        // change its wording until the view is recreated.
        String StartS = "S. I release my “cling-ons” (judgments) of you "+getStringByKey("A")+". I see that you are responsible for your life, actions & feelings.";
        question_S =(TextView)Root.findViewById(R.id.question_S);
        question_S.setText(StartS);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.nextBTN:

                // Clearing focus makes a field that is still being edited fire onFocusChange with
                // hasFocus false. Its text is then stored and its 5 points added before Total is
                // copied into the PageResult below.
                ClearViewFocuse();
                getActivity().findViewById(R.id.mainLayout).requestFocus();

                PageResult pageResult =new PageResult();
                pageResult.PageName ="Page 5 Points";
                // Total is reported to the activity before it is asked to replace this fragment
                // with the arguments 7 and 6.
                pageResult.TotalPoint =Total;
                ((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName,pageResult.TotalPoint);
                    ((DragonGame_Activity)getActivity()).replaceFragment(this,7,6);
                break;
        }
    }

    /**
     * Called before leaving the page and after every check box toggle, so any field being edited
     * is scored at those moments.
     */
    private void ClearViewFocuse() {
        answer_Q1.clearFocus();
        answer_Q2.clearFocus();
        answer_T1.clearFocus();
        T2.clearFocus();
        T3.clearFocus();
        T4.clearFocus();
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // R and S each set a fixed 5 when checked. When unchecked, each removes its key only if
        // present and resets to 0, so toggling never accumulates points.
        switch (compoundButton.getId())
        {
            case R.id.answer_R:
                if(b)
                {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("R",answer_R.getText().toString());
                    qus2 = 5;
                }
                else
                {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("R"))
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("R");
                    qus2 =0;
                }
                break;
            case R.id.answer_S:
                if(b)
                {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("S",answer_S.getText().toString());
                    qus3 = 5;
                }
                else
                {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("S"))
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("S");
                    qus3 =0;
                }
                break;
        }
        // Clears field focus before redrawing, so a text field left mid-edit when a box is tapped
        // is scored in the same pass.
        ClearViewFocuse();
        displayResult();
    }


    private void displayResult() {

        points_Q.setText("Points :"+String.valueOf(qus1));
        points_R.setText("Points :"+String.valueOf(qus2));
        points_S.setText("Points :"+String.valueOf(qus3));
        points_T.setText("Points :"+String.valueOf(qus4));

        Total = qus1+qus2+qus3+qus4;
        Totalpoints.setText("TOTAL POINTS PAGE 5 :"+String.valueOf(Total));

    }

    /**
     * Joins the values of every map entry whose key contains key as a substring, in the map's
     * iteration order, separated by ", ". The trailing separator is cut and the result is wrapped
     * in curly quotes. With no match it returns the key in parentheses, for example "(A)".
     */
    private String getStringByKey(String key) {

        String EditableText="";
        Iterator<Map.Entry<String, String>> iterator =((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry<String, String> pair =iterator.next();
            if(pair.getKey().contains(key))
            {
                EditableText = EditableText+pair.getValue()+", ";
            }
        }

        if(EditableText.equals(""))
            EditableText="("+key+")";
        else
            EditableText = "“"+EditableText.substring(0,EditableText.length()-2)+"”";

        return EditableText;
    }

    /**
     * Each field follows one rule. On focus loss with non-empty text, it adds 5 to its pool and
     * stores the text under its key. On focus gain, if the editable map holds that key, it
     * subtracts 5 and drops the key. Example: type in Q1 and leave, and qus1 goes from 0 to 5. Tap
     * back in with "Q1" in the map, and it returns to 0, ready to be re-added on the next exit.
     * Leaving a field empty adds nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {


        switch (v.getId())
        {
            case R.id.answer_Q1:

                if(!hasFocus) // take data and adjust total points
                {
                    if (!answer_Q1.getText().toString().equals("")) {
                        qus1+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("Q1", answer_Q1.getText().toString());
                    }
                }
                else
                {
                    // The subtraction is tied to the key being present, so a field that was left
                    // empty earlier takes no points away when focused.
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("Q1"))
                    {
                        qus1-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("Q1");
                    }
                }

                displayResult();
                break;
            // Q2 shares the qus1 pool with Q1, so filling both shows 10 on the Q label.
            case R.id.answer_Q2:
                if(!hasFocus)
                {
                    if (!answer_Q2.getText().toString().equals("")) {
                        qus1+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("Q2", answer_Q2.getText().toString());
                    }
                }
                else
                {
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("Q2"))
                    {
                        qus1-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("Q2");
                    }
                }

                displayResult();
                break;

            // T1 to T4 all feed qus4, so four filled fields show 20 on the T label and raise Total
            // by 20.
            case R.id.answer_T1:
                if(!hasFocus)
                {
                    if (!answer_T1.getText().toString().equals("")) {
                        qus4+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("T1", answer_T1.getText().toString());
                    }
                }
                else
                {
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("T1")) {
                        qus4-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("T1");
                    }
                }

                displayResult();
                break;

            case R.id.answer_T2:
                if(!hasFocus)
                {
                    if (!T2.getText().toString().equals("")) {
                        qus4+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("T2", T2.getText().toString());
                    }
                }

                else
                {
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("T2"))
                    {
                        qus4-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("T2");
                    }
                }

                displayResult();
                break;
            case R.id.answer_T3:
                if(!hasFocus)
                {
                    if (!T3.getText().toString().equals("")) {
                        qus4+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("T3", T3.getText().toString());
                    }
                }

                else
                {
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("T3"))
                    {
                        qus4-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("T3");
                    }
                }

                displayResult();
                break;
            case R.id.answer_T4:
                if(!hasFocus)
                {
                    if (!T4.getText().toString().equals("")) {
                        qus4+=5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("T4", T4.getText().toString());
                    }
                }

                else
                {
                    if (((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().containsKey("T4"))
                    {
                        qus4-=5;
                        ((DragonGame_Activity) getActivity()).getFeel_toughts_Editable().remove("T4");
                    }
                }

                displayResult();
                break;

        }
    }

    /**
     * Back path: resets the activity's list using its current size, then asks the activity to
     * replace this fragment with the arguments 5 and 6. No page total is reported on this path.
     */
    @Override
    public void onfragmentback() {

        ((DragonGame_Activity)getActivity()).ResetList(((DragonGame_Activity)getActivity()).getlistSize());
        ((DragonGame_Activity)getActivity()).replaceFragment(this,5,6);
    }

}
