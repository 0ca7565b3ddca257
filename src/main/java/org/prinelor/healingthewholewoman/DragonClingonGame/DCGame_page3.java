package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page3 extends Fragment implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, FragmentBackpress {
    TextView question_I;
    TextView Totalpoints;
    TextView points_I, points_J,points_K,points_L, question_L;
    EditText answer_I,answer_L;
    CheckBox answer_J, answer_K;
    Button nxtBTN;
    /**
     * Each score is either 0 or 5: qus1 for I, qus2 for J, qus3 for K and qus4 for L.
     */
    int qus1= 0, qus2= 0, qus3= 0, qus4= 0, Total = 0;

    public DCGame_page3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_dcgame__page3, container, false);
        // initializeView finds the point labels that displayResult writes to, so it must run
        // first.
        initializeView(view);
        displayResult();
        nxtBTN = view.findViewById(R.id.nextBTN);
        nxtBTN.setOnClickListener(this);
        return view;
    }
    private void initializeView(View view){
        ((DragonGame_Activity)getActivity()).setBackListner(this);
        answer_I = (EditText) view.findViewById(R.id.answer_I);
        answer_I.setOnFocusChangeListener(this);

        answer_J = (CheckBox)view.findViewById(R.id.answer_J);
        answer_J.setOnCheckedChangeListener(this);
        answer_K = (CheckBox)view.findViewById(R.id.answer_K);
        answer_K.setOnCheckedChangeListener(this);
        
        answer_L = (EditText) view.findViewById(R.id.answer_L);
        answer_L.setOnFocusChangeListener(this);

        points_I = (TextView)view.findViewById(R.id.points_I);
        points_J = (TextView)view.findViewById(R.id.points_J);
        points_K = (TextView)view.findViewById(R.id.points_K);
        points_L = (TextView)view.findViewById(R.id.points_L);

        Totalpoints = (TextView) view.findViewById(R.id.Total_page3);

        question_I = view.findViewById(R.id.question_I);
        // Takes in page 2's E1–E4 answers, since their keys contain "E"; the string shows (E) if
        // nothing matches.
        String iLineText = "I. I recall when "+getStringByKey("E") +" was done to me. Who did this "+ getStringByKey("E")+" to me?";
        question_I.setText(iLineText);
        question_L = view.findViewById(R.id.question_L);
        String lLineText = "L. What did I want to happen in situation "+getStringByKey("B") +" instead of what did happen? (use positive upbeat language)";
        question_L.setText(lLineText);
    }



    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.nextBTN){
            ClearViewFocus();
            getActivity().findViewById(R.id.mainLayout).requestFocus();

            // Hands this page's name and total to the activity, then asks it to replace this
            // fragment.
            PageResult pageResult = new PageResult();
            pageResult.PageName = "Page 3 Points";
            pageResult.TotalPoint = Total;
            ((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName,pageResult.TotalPoint);

            ((DragonGame_Activity)getActivity()).replaceFragment(this,5,4);
        }
    }
    private void ClearViewFocus(){
        answer_L.clearFocus();
        answer_I.clearFocus();
    }

    /**
     * Scores are assigned rather than added, so a repeated tick callback cannot push a box above
     * five; unticking removes the stored label and zeroes the score.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        switch (view.getId()) {
            case R.id.answer_J:
                if (b) {
                    String checkedText = answer_J.getText().toString();
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("J", checkedText);
                    qus2 =5;
                } else {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("J")){
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("J");
                    }
                    qus2 = 0;
                }
                break;
            case R.id.answer_K:
                if (b) {
                    String checkedText = answer_K.getText().toString();
                    ((DragonGame_Activity)getActivity()).setFeel_thaugtList("K", checkedText);
                    qus3 =5;
                } else {
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("K")){
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("K");
                    }
                    qus3 = 0;
                }
                break;
        }
        ClearViewFocus();
        displayResult();

    }
    private void displayResult() {

        points_I.setText("Points :" +String.valueOf(qus1));
        points_J.setText("Points :" + String.valueOf(qus2));
        points_K.setText("Points :" + String.valueOf(qus3));
        points_L.setText("Points :" + String.valueOf(qus4));

        Total = qus1 + qus2 + qus3 + qus4;
        Totalpoints.setText("TOTAL POINTS PAGE 3:"+ String.valueOf(Total));
    }
    /**
     * Uses the same joining as page 2; for example, B1=work gives “work”, and no "B" key gives
     * (B).
     */
    private String getStringByKey(String key) {
        String strItem ="";
        Map<String, String> map = ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if(entry.getKey().contains(key)){
                strItem = strItem+entry.getValue()+", ";
            }
        }
        if(!strItem.equals(""))
            return "“" + strItem.substring(0, strItem.length() - 2)+ "”";
        else
            return "(" + key + ")";

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.answer_I:
                if(!b){
                    if(!answer_I.getText().toString().equals("")){
                    qus1 =5;
                        ((DragonGame_Activity) getActivity()).setFeel_thaugtList("I", answer_I.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("I")){
                        qus1 =0;

                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("I");
                    }
                }
                displayResult();
                break;

            case R.id.answer_L:
                if(!b){
                    if(!answer_L.getText().toString().equals("")){
                        qus4 =5;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("L",answer_L.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("L")){
                        qus4 = 0;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("L");
                    }
                }
                displayResult();
                break;

        }
    }

    /**
     * Calls the activity's ResetList with its getlistSize value before the replace, a step that
     * page 2's back press does not take.
     */
    @Override
    public void onfragmentback() {

        ((DragonGame_Activity) getActivity()).ResetList(((DragonGame_Activity) getActivity()).getlistSize());
        ((DragonGame_Activity)getActivity()).replaceFragment(this,3,4);
    }
}
