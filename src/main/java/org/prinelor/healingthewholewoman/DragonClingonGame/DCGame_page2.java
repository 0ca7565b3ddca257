/*
 * Runs the second page of the game. It shows questions E and H, built from answers stored in the
 * activity's shared map, along with free-text fields for E1–E4 and H and two checklists built from
 * that same map. Answers go into the map when a field loses focus and come out when it regains
 * focus, so each stored answer is scored once. The four section scores live in fields, and
 * displayResult sums them into Total; the list builders and the input handlers all call it. The
 * next button flushes focus, hands the total to the activity and leaves the page.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import org.prinelor.healingthewholewoman.Adaptors.feelandThoughtAdaptor;
import org.prinelor.healingthewholewoman.MySharedPrefBox;
import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

/**
 * Implements the adapter's check callback so both checklists report ticks here, and registers with
 * the activity as the back-press handler.
 */
public class DCGame_page2 extends Fragment implements View.OnClickListener, View.OnFocusChangeListener , feelandThoughtAdaptor.OnItemCheckListener, FragmentBackpress {
    EditText answer_E1,answer_E2,answer_E3,answer_E4,answer_H;
    Button nxtBTN;
    TextView points_E ,points_F,points_G,points_H,Totalpoints,H_question;
    TextView E_question;
    View rootview;

    RecyclerView recyclerViewfeeling,recyclerViewThoughts;
    feelandThoughtAdaptor adaptorFeel,adaptorThoughts;
    /**
     * Section scores: qus1 for E (one point per stored answer), qus2 for the feelings list F, qus3
     * for the thoughts list G and qus4 for H (five points). Total is their sum as last drawn.
     */
    int qus1= 0,qus2= 0,qus3= 0,qus4= 0,Total = 0;

    public DCGame_page2() {
        // Required empty public constructor
    }


    /**
     * initializeView must run before displayResult, because displayResult writes to the point
     * labels that initializeView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,   ViewGroup container,
                             Bundle savedInstanceState) {
    ((DragonGame_Activity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    rootview = inflater.inflate(R.layout.fragment_dcgame_page2, container, false);
    initializeView(rootview);
    displayResult();
    nxtBTN = rootview.findViewById(R.id.nextBTN);
    nxtBTN.setOnClickListener(this);
        return rootview;
    }
    private void initializeView(View view){
        ((DragonGame_Activity)getActivity()).setBackListner(this);
        answer_E1 =  (EditText)view.findViewById(R.id.answer_E1);
        answer_E1.setOnFocusChangeListener(this);
        answer_E2 =  (EditText)view.findViewById(R.id.answer_E2);
        answer_E2.setOnFocusChangeListener(this);
        answer_E3 =  (EditText)view.findViewById(R.id.answer_E3);
        answer_E3.setOnFocusChangeListener(this);
        answer_E4 =  (EditText)view.findViewById(R.id.answer_E4);
        answer_E4.setOnFocusChangeListener(this);
        answer_H =  (EditText)view.findViewById(R.id.answer_H);
        answer_H.setOnFocusChangeListener(this);

        // The point labels, including Totalpoints below, are found before the lists are built,
        // because getListfeel and getListthoughts call displayResult, which writes to them.
        points_E = (TextView)view.findViewById(R.id.points_E);
        points_F = (TextView)view.findViewById(R.id.points_F);
        points_G = (TextView)view.findViewById(R.id.points_G);
        points_H = (TextView)view.findViewById(R.id.points_H);

        H_question = view.findViewById(R.id.questionH);

        // Quotes every stored value whose key contains "D"; with none stored, the question shows
        // (D) instead.
        String hlineText = "H. This event may be linked to earlier events in my life. Breathe & Remember! I recall when I was accused of "+getStringByKey("D")+
                " Who might have thought this "+ getStringByKey("D") +" about me..?";
        H_question.setText(hlineText);

        E_question = view.findViewById(R.id.question_E);
        String eLineText = "E. List your punishing thoughts about this situation or person "+getStringByKey("A") +": (Like....what I’d like to do to them ... be explicit!)";
        E_question.setText(eLineText);

        Totalpoints = (TextView) view.findViewById(R.id.Total_page2);

        displayFeelings(view);
        displayThoughts(view);
    }

    /**
     * Joins, in the map's iteration order, the values of all keys that contain key as a substring,
     * drops the trailing ", " and wraps the result in curly quotes. Example: D1=lazy and D2=rude
     * build "lazy, rude, " (12 chars), which is cut to “lazy, rude”; with no matching key the
     * result is (D).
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
    public void onClick(View view) {
        if(view.getId() == R.id.nextBTN){
            // Clearing focus fires onFocusChange with false for the field being edited, so its
            // answer is saved and scored before Total is read below.
            ClearViewFocuse();
            // Parks focus on the activity's main layout so that no answer field holds it.
            getActivity().findViewById(R.id.mainLayout).requestFocus();

            // Hands this page's name and total to the activity, then asks the activity to replace
            // this fragment.
            PageResult pageResult = new PageResult();
            pageResult.PageName = "Page 2 Points";
            pageResult.TotalPoint = Total;
            ((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName,pageResult.TotalPoint);

            ((DragonGame_Activity)getActivity()).replaceFragment(this,4,3);
        }

    }
    private void ClearViewFocuse(){
        answer_E1.clearFocus();
        answer_E2.clearFocus();
        answer_E3.clearFocus();
        answer_E4.clearFocus();
        answer_H.clearFocus();
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        // A field scores only while its text is stored in the activity's map. Leaving a non-empty
        // field stores it and adds points; entering a field whose answer is stored removes it and
        // takes the points back, so repeated visits never count it twice. Leaving a field empty
        // stores nothing.
        switch (view.getId()) {
            case R.id.answer_E1:
                if(!b){
                    if(!answer_E1.getText().toString().equals("")){
                        // Example: filling and leaving E1 and E3 gives qus1 = 2; focusing E1 again
                        // drops it to 1 until E1 is left with text once more.
                        qus1++;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("E1",answer_E1.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("E1")){
                        qus1--;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("E1");
                    }
                }
                // E answers are stored under keys containing "E", so they also appear in the
                // thoughts list. Rebuilding that list resets qus3 to its item count, and each
                // saved tick adds its point back when its row is bound again.
                qus3 = 0;
                displayThoughts(rootview);
                displayResult();
                break;
            case R.id.answer_E2:
                if(!b){
                    if(!answer_E2.getText().toString().equals("")){
                    qus1++;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("E2",answer_E2.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("E2")){
                        qus1--;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("E2");
                    }
                }
                qus3 = 0;
                displayThoughts(rootview);
                displayResult();
                break;
            case R.id.answer_E3:
                if(!b){
                    if(!answer_E3.getText().toString().equals("")){
                    qus1++;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("E3",answer_E3.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("E3")){
                        qus1--;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("E3");
                    }
                }

                qus3 = 0;
                displayThoughts(rootview);
                displayResult();
                break;
            case R.id.answer_E4:
                if(!b){
                    if(!answer_E4.getText().toString().equals("")){
                    qus1++;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("E4",answer_E4.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("E4")){
                        qus1--;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("E4");
                    }
                }
                qus3 = 0;
                displayThoughts(rootview);
                displayResult();
                break;
            // H is worth five points under the same store/remove rule; its key contains neither
            // "D" nor "E", so the thoughts list is not rebuilt.
            case R.id.answer_H:
                if(!b){
                    if(!answer_H.getText().toString().equals("")){
                        qus4 = qus4 +5;
                        ((DragonGame_Activity)getActivity()).setFeel_thaugtList("H",answer_H.getText().toString());
                    }
                }
                else{
                    if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("H")){
                        qus4 = qus4 - 5;
                        ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("H");
                    }
                }
                displayResult();
                break;

        }
    }


    /**
     * The adapter passes the tag its list was built with ("feelings" or "thoughts") and the row
     * position. Each tick adds one point to that list's score; each untick removes one, but never
     * below zero.
     */
    @Override
    public void onitemCheck( String itemName,CheckBox chkItem,String itemlist,int positon) {
        if(itemlist.equals("feelings")){
            if(chkItem.isChecked()){
                qus2++;
                ((DragonGame_Activity)getActivity()).playSound();
            }
            else{
                if(qus2 >= 1){
                    qus2--;
                }

            }
        }
        else if(itemlist.equals("thoughts")){
            if(chkItem.isChecked()){
                qus3++;
                ((DragonGame_Activity)getActivity()).playSound();
            }
            else{
                if(qus3 >= 1){
                    qus3--;
                }
            }
        }
        // Saves the tick under tag plus position, e.g. "thoughts2" for position 2 of the thoughts
        // list.
        MySharedPrefBox.putData(itemlist+String.valueOf(positon),chkItem.isChecked(),getActivity());
        // Ends any edit field's focus so its answer is recorded before the totals are redrawn. A
        // row that is bound again reports its saved tick during layout; the lists are not rebuilt
        // then, so the field keeps its focus.
        if(!recyclerViewfeeling.isComputingLayout() && !recyclerViewThoughts.isComputingLayout())
            ClearViewFocuse();
        displayResult();
    }
    /**
     * Rebuilds the thoughts list from scratch. Each getListthoughts call resets qus3 to the number
     * of matching entries, so the base score is one point per listed item before ticks add to it.
     * The empty-state view shows when no key contains "D" or "E".
     */
    private void displayThoughts(View view){
        LinearLayout nodata = (LinearLayout)view.findViewById(R.id.no_thought);
        recyclerViewThoughts = (RecyclerView)view.findViewById(R.id.answerRV_G);
        recyclerViewThoughts.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewThoughts.setHasFixedSize(true);
        if(getListthoughts().size() == 0){
            nodata.setVisibility(View.VISIBLE);
        }
        else{
            nodata.setVisibility(View.GONE);
        }

        // The "thoughts" tag comes back to onitemCheck as itemlist, which tells the two lists
        // apart.
        adaptorThoughts = new feelandThoughtAdaptor(getActivity(),getListthoughts(),DCGame_page2.this,"thoughts");
        recyclerViewThoughts.setAdapter(adaptorThoughts);

    }

    /**
     * Works like displayThoughts for the feelings list: items come from keys containing "C" and
     * are scored in qus2.
     */
    private void displayFeelings(View view){
        LinearLayout nodata = (LinearLayout)view.findViewById(R.id.no_feeling);
        recyclerViewfeeling = (RecyclerView)view.findViewById(R.id.answerRV_F);
        recyclerViewfeeling.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewfeeling.setHasFixedSize(true);
        if(getListfeel().size() == 0){
            nodata.setVisibility(View.VISIBLE);
        }
        else{
            nodata.setVisibility(View.GONE);
        }

        adaptorFeel = new feelandThoughtAdaptor(getActivity(),getListfeel(),DCGame_page2.this,"feelings");
        recyclerViewfeeling.setAdapter(adaptorFeel);
    }
    /**
     * Resets qus2 and adds one point per key containing "C", so the feelings score restarts at the
     * item count whenever the list is built. For example, C1 and C2 stored give qus2 = 2 before
     * any ticks.
     */
    private ArrayList<String> getListfeel() {
        qus2 = 0;
        ArrayList<String> itemList = new ArrayList<>();

        Map<String, String> map = ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if(entry.getKey().contains("C")){
                qus2++;
                itemList.add(entry.getValue());
            }
        }
        displayResult();
        return itemList;
    }

    private ArrayList<String> getListthoughts(){
        qus3 = 0;
        ArrayList<String> itemList = new ArrayList<>();

        Map<String, String> map = ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable();


        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Matches "D" or "E" anywhere in the key, which includes this page's E1–E4 answers.
            // Saving E1 therefore adds one point to E via qus1 and, after the rebuild, one to G
            // via qus3.
            if(entry.getKey().contains("D") || entry.getKey().contains("E")){

                qus3++;
                itemList.add(entry.getValue());
            }
        }
        displayResult();
        return itemList;
    }
    /**
     * Redraws the four labels and recomputes Total as their sum; for example, 2 + 3 + 4 + 5 gives
     * 14.
     */
    private void displayResult(){
        points_E.setText("Points : "+ String.valueOf(qus1));
        points_F.setText("Points : "+ String.valueOf(qus2));
        points_G.setText("Points : "+ String.valueOf(qus3));
        points_H.setText("Points : "+ String.valueOf(qus4));

        Total = qus1 + qus2 + qus3 + qus4;
        Totalpoints.setText("TOTAL POINTS PAGE 2:"+ String.valueOf(Total));
    }

    /**
     * A back press asks the activity to replace this fragment, using different arguments from the
     * next button.
     */
    @Override
    public void onfragmentback() {
        ((DragonGame_Activity)getActivity()).replaceFragment(this,2,3);
    }
}
