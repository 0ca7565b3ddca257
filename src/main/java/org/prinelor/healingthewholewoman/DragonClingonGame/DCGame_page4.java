/*
 * Runs the fourth page of the game: three statements whose wording is filled in from text the
 * hosting DragonGame_Activity already holds, four check boxes worth 5, 5, 10 and 10 points, and a
 * running page total. Ticking a box hands its label to the activity under the letter M, N, O or P
 * and sets that box's score. Unticking removes that letter from the activity's editable map and
 * sets the score back to 0. Each change redraws the scores through displayResult. The next button
 * reports the page total to the activity before asking it to swap fragments.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page4 extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,FragmentBackpress {

    TextView question_M,question_O,question_P,points_M,points_N,points_O,points_P,Totalpoints;
    CheckBox answer_M,answer_N,answer_O,answer_P;

    Button nxtBTN;
    /**
     * Per-box scores for M, N, O and P, each either 0 or its fixed value. Total is refreshed only
     * inside displayResult, so the next button sends whatever sum was drawn last, at most 30.
     */
    int qus1=0,qus2=0,qus3=0,qus4=0,Total =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(
                R.layout.fragment_dggame_page4, container, false);

        // initializeView must run before displayResult, because displayResult writes into the
        // point views that initializeView looks up; this first call shows every score as 0.
        initializeView(rootView);
        displayResult();
        nxtBTN = (Button)rootView.findViewById(R.id.nextBTN);

        nxtBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().findViewById(R.id.mainLayout).requestFocus();
                // Packs the page name and Total into a PageResult and passes its two fields to the
                // activity, then asks the activity to replace this fragment with the arguments 6
                // and 5.
                PageResult pageResult =new PageResult();
                pageResult.PageName ="Page 4 Points";
                pageResult.TotalPoint =Total;
                ((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName,pageResult.TotalPoint);
                    ((DragonGame_Activity) getActivity()).replaceFragment(DCGame_page4.this, 6,5);
            }
        });
        return rootView;
    }

    private void initializeView(View Root)
    {
        // The statements are built once here from the activity's map, so entries that this page's
        // check boxes change later do not alter the text until the view is created again.
        String M ="M. I am Love. I am not upset for the reason I think. Denying my feelings is the main cause of my pain and upset. My error? A mistaken goal. I made this goal "+getStringByKey("L")+" more important than staying connected to Love";
        String O ="O. I pardon you "+getStringByKey("A")+" for not meeting my goal of "+getString(R.string.questionOEnd);
        String P ="P. I cancel my demand for "+getStringByKey("L")+".";
        question_M =(TextView)Root.findViewById(R.id.question_M);
        question_M.setText(M);
        question_O =(TextView)Root.findViewById(R.id.question_O);
        question_O.setText(O);
        question_P =(TextView)Root.findViewById(R.id.question_P);
        question_P.setText(P);

        ((DragonGame_Activity)getActivity()).setBackListner(this);

        answer_M = (CheckBox)Root.findViewById(R.id.answer_M);
        answer_M.setOnCheckedChangeListener(this);
        answer_N = (CheckBox)Root.findViewById(R.id.answer_N);
        answer_N.setOnCheckedChangeListener(this);
        answer_O = (CheckBox)Root.findViewById(R.id.answer_O);
        answer_O.setOnCheckedChangeListener(this);
        answer_P = (CheckBox)Root.findViewById(R.id.answer_P);
        answer_P.setOnCheckedChangeListener(this);

        points_M = (TextView)Root.findViewById(R.id.points_M);
        points_N = (TextView)Root.findViewById(R.id.points_N);
        points_O = (TextView)Root.findViewById(R.id.points_O);
        points_P = (TextView)Root.findViewById(R.id.points_P);
        Totalpoints = (TextView)Root.findViewById(R.id.Total_page4);

    }

    /**
     * Joins the values of every map entry whose key contains key as a substring, so "A" also
     * matches keys such as "A1". Values come in the map's iteration order, separated by ", ". With
     * values x and y the loop builds "x, y, ", the last two characters are cut, and the result is
     * x, y wrapped in curly quotes. With no match it returns the key in parentheses, for example
     * "(L)".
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

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId())
        {
            case R.id.answer_M:

                // Checking stores the box's own label under "M" and sets a fixed score. Unchecking
                // removes "M" only if present and resets the score to 0, so repeated toggles never
                // stack points.
                if(b) {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("M",answer_M.getText().toString());
                    qus1 = 5;
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("M"))
                    ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("M");
                    qus1 = 0;
                }
                break;
            case R.id.answer_N:
                if(b)
                {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("N",answer_N.getText().toString());
                    qus2 = 5;
                }
                else
                {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("N"))
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("N");
                    qus2=0;

                }

                break;
            // O and P follow the same pattern as M and N but are worth 10 each.
            case R.id.answer_O:
                if(b)
                {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("O",answer_O.getText().toString());
                    qus3 = 10;
                }
                else
                {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("O"))
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("O");
                    qus3=0;

                }

                break;
            case R.id.answer_P:
                if(b)
                {
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("P",answer_P.getText().toString());
                    qus4 = 10;
                }
                else
                {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("P"))
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("P");
                    qus4 =0;
                }
                break;
        }
        // Runs after every toggle, so the labels and Total always match the four scores.
        displayResult();
    }


    /**
     * With M and O ticked, this shows 5 and 10 on their labels and 15 as the total.
     */
    private void displayResult()
    {
        points_M.setText("Points :"+String.valueOf(qus1));
        points_N.setText("Points :"+String.valueOf(qus2));
        points_O.setText("Points :"+String.valueOf(qus3));
        points_P.setText("Points :"+String.valueOf(qus4));

        Total = qus1+qus2+qus3+qus4;
        Totalpoints.setText("TOTAL POINTS PAGE 4:"+String.valueOf(Total));
    }

    /**
     * Back path: resets the activity's list using its current size, then asks the activity to
     * replace this fragment with the arguments 4 and 5. No page total is reported on this path.
     */
    @Override
    public void onfragmentback() {
        ((DragonGame_Activity)getActivity()).ResetList(((DragonGame_Activity)getActivity()).getlistSize());
        ((DragonGame_Activity)getActivity()).replaceFragment(this,4,5);
    }

}
