/*
 * Scores the sixth game page: four text fields each for questions U and V earn 5 points apiece,
 * and checkboxes W and X earn 10 each. Every answer is also written into the host activity's
 * shared feelings/thoughts map under its own key, such as "U1" or "W", and the two question texts
 * are built from earlier answers read back out of that map. Focus changes and checkbox toggles
 * adjust the per-question scores, then displayResult recomputes and shows the page total. The Next
 * button records that total with the activity and swaps fragments, and a back press resets the
 * activity's list and swaps the other way. The host must be a DragonGame_Activity, because every
 * call casts getActivity() to it.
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
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page6  extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener ,FragmentBackpress{

	Button nxtBTN;
	
	EditText answer_U1,U2,U3,U4;
	EditText answer_V1,V2,V3,V4;
	CheckBox answer_W;
	CheckBox answer_X;

	TextView question_U,points_U;
	TextView question_V,points_V;
	TextView points_W,points_X;
	TextView Totalpoints;
	/**
	 * Points for question U: 5 is added when a filled U field loses focus and 5 is taken back when
	 * a field whose key is in the map regains focus.
	 */
	int qus1=0;
	/**
	 * Points for question V, kept the same way as qus1 but by the V fields.
	 */
	int qus2=0;
	/**
	 * Set to 10 or 0 by the W checkbox rather than added to, so toggling it many times never piles
	 * up points.
	 */
	int qus3=0;
	int qus4=0;
	/**
	 * Recomputed only in displayResult; the Next button reads it as the page result.
	 */
	int Total=0;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initializeView must run before displayResult, because displayResult writes into the
		// TextViews that initializeView looks up.
		View view = inflater.inflate(R.layout.fragment_dcgame_page6, container,false);
		initializeView(view);
		displayResult();
		return view;
	}
	
	private void initializeView(View view)
	{
		((DragonGame_Activity)getActivity()).setBackListner(this);
		nxtBTN=(Button)view.findViewById(R.id.nextBTN);
		nxtBTN.setOnClickListener(this);

		answer_U1=(EditText)view.findViewById(R.id.answer_U1);
		answer_U1.setOnFocusChangeListener(this);
		U2=(EditText)view.findViewById(R.id.answer_U2);
		U2.setOnFocusChangeListener(this);
		U3=(EditText)view.findViewById(R.id.answer_U3);
		U3.setOnFocusChangeListener(this);
		U4=(EditText)view.findViewById(R.id.answer_U4);
		U4.setOnFocusChangeListener(this);
	
		
		answer_V1=(EditText)view.findViewById(R.id.answer_V1);
		answer_V1.setOnFocusChangeListener(this);
		V2=(EditText)view.findViewById(R.id.answer_V2);
		V2.setOnFocusChangeListener(this);
		V3=(EditText)view.findViewById(R.id.answer_V3);
		V3.setOnFocusChangeListener(this);
		V4=(EditText)view.findViewById(R.id.answer_V4);
		V4.setOnFocusChangeListener(this);
				
		answer_W=(CheckBox)view.findViewById(R.id.answer_W);
		answer_W.setOnCheckedChangeListener(this);
		answer_X=(CheckBox)view.findViewById(R.id.answer_X);
		answer_X.setOnCheckedChangeListener(this);

		points_U=(TextView)view.findViewById(R.id.points_U);
		points_V=(TextView)view.findViewById(R.id.points_V);
		points_W=(TextView)view.findViewById(R.id.points_W);
		points_X=(TextView)view.findViewById(R.id.points_X);
		
		Totalpoints=(TextView)view.findViewById(R.id.Total_page6);
		
		// Earlier answers stored under any key containing "B" are joined into the question; with
		// none stored, the text reads "regarding((B))".
		String List_B=getStringByKey("B");
		String qustionU="U. Now describe how you see the situation regarding("+List_B +")";
		question_U=(TextView)view.findViewById(R.id.question_U);
		question_U.setText(qustionU);

		String List_A=getStringByKey("A");
		String qustionV="V. And I now decide to create a new goal for myself and "+List_A+".";
		question_V=(TextView)view.findViewById(R.id.question_V);
		question_V.setText(qustionV);

	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.nextBTN:
			// Clearing focus fires onFocusChange with hasFocus false for a field still being
			// edited, so its text is scored and stored, and Total is refreshed, before Total is
			// read below.
			ClearViewFocus();
			getActivity().findViewById(R.id.mainLayout).requestFocus();
			// The page name and total are passed to the activity as two plain values; the
			// PageResult object only groups them for this call.
			PageResult pageResult=new PageResult();
			pageResult.PageName="Page 6 Points";
			pageResult.TotalPoint=Total;
			((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName, pageResult.TotalPoint);
			((DragonGame_Activity)getActivity()).replaceFragment(this,8 ,7);
			
			break;

		default:
			break;
		}
	}
	private void ClearViewFocus()
	{
		answer_U1.clearFocus();
		U2.clearFocus();
		U3.clearFocus();
		U4.clearFocus();
		
		answer_V1.clearFocus();
		V2.clearFocus();
		V3.clearFocus();
		V4.clearFocus();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch (buttonView.getId()) {
		case R.id.answer_W:
			
			// A checked box stores its own label text under "W"; unchecking removes that key and
			// zeroes the score.
			if(isChecked)
			{

				((DragonGame_Activity)getActivity()).setFeel_thaugtList("W", answer_W.getText().toString());
				qus3=10;
			}
			else
			{
				// The containsKey guard means unchecking a box whose key was never stored changes
				// nothing in the map.
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("W")){
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("W");
				}
				qus3=0;
			}
			
			break;
		case R.id.answer_X:
			
			if(isChecked)
			{								
				((DragonGame_Activity)getActivity()).setFeel_thaugtList("X", answer_X.getText().toString());
				qus4=10;
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("X")){
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("X");
				}
				qus4=0;
			}
			break;
		default:
			break;
		}
		// Toggling a box also takes focus away from any text field, so that field's entry is
		// scored at the same moment.
		ClearViewFocus();
		displayResult();
		
	}
	
	private void displayResult()
	{
		points_U.setText("Points :"+String.valueOf(qus1));
		points_V.setText("Points :"+String.valueOf(qus2));
		points_W.setText("Points :"+String.valueOf(qus3));
		points_X.setText("Points :"+String.valueOf(qus4));

		// Example: U1 and U2 filled (10), V1 filled (5) and W checked (10) give 25.
		Total=qus1+qus2+qus3+qus4;
		
		Totalpoints.setText("TOTAL POINTS PAGE 6 :"+String.valueOf(Total));
	}
	private String getStringByKey(String key) 
	{
		// Answers are gathered into one quoted, comma-separated phrase; the order follows the
		// map's iteration order.
		String feelAndToughts = "";
		Map<String, String> FeelToughts_A = ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable();
		for (Map.Entry<String, String> entry : FeelToughts_A.entrySet()) 
		{
			// The match uses contains, not equals, so key "A" picks up every key with an A in it,
			// such as "A1" and "A2".
			if (entry.getKey().contains(key)) 
			{
				feelAndToughts += entry.getValue() + ", ";
			}
		}
		if (!feelAndToughts.equals("")) {
			// The last two characters are cut to drop the trailing ", ", then the phrase is
			// wrapped in curly quotes: "calm, " becomes “calm”.
			return "“" + feelAndToughts.substring(0, feelAndToughts.length() - 2) + "”";
		}
		
		else {
			// With no match the key itself is shown in parentheses, e.g. "(A)".
			return "(" + key + ")";
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		switch (v.getId()) 
		{
		// Each field scores on the same cycle: leaving it with text adds 5 and stores the text
		// under its key, and entering it again takes the 5 back and removes the key. Example: type
		// "calm" in U1 and leave, so qus1 is 5 and U1 holds "calm"; return, so qus1 is 0 and the
		// key is gone; leave again, so qus1 is 5. Leaving an empty field adds nothing.
		case R.id.answer_U1:
			if(!hasFocus)
			{
				if(!answer_U1.getText().toString().equals("")){
					qus1+=5;
					((DragonGame_Activity)getActivity()).setFeel_thaugtList("U1", answer_U1.getText().toString());
				}
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("U1")){
					qus1-=5;
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("U1");
					
				}
			}
			displayResult();
			break;
		case R.id.answer_U2:
			if(!hasFocus)
			{
				if(!U2.getText().toString().equals(""))
				{
					qus1+=5;
					((DragonGame_Activity)getActivity()).setFeel_thaugtList("U2", U2.getText().toString());
				}
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("U2")){
					qus1-=5;
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("U2");
				}
			}
			displayResult();
			break;
			case R.id.answer_U3:
				if(!hasFocus)
				{
					if(!U3.getText().toString().equals("")){
						qus1+=5;
						((DragonGame_Activity)getActivity()).setFeel_thaugtList("U3", U3.getText().toString());
					}
				}
				else
				{
					if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("U3")){
						qus1-=5;
						((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("U3");
					}
				}
				displayResult();
				break;
			case R.id.answer_U4:
				if(!hasFocus)
				{
					if(!U4.getText().toString().equals(""))
					{
						qus1+=5;
						((DragonGame_Activity)getActivity()).setFeel_thaugtList("U4", U4.getText().toString());
					}
				}
				else
				{
					if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("U4"))
					{
						qus1-=5;
						((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("U4");
					}
				}
				displayResult();
				break;
			// The V fields follow the same cycle but feed qus2, under keys "V1" to "V4".
			case R.id.answer_V1:
				if(!hasFocus)
				{
					if(!answer_V1.getText().toString().equals("")){
						qus2+=5;
						((DragonGame_Activity)getActivity()).setFeel_thaugtList("V1", answer_V1.getText().toString());
					}
				}
				else
				{
					if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("V1")){
						qus2-=5;
						((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("V1");
					}
				}
				displayResult();
				break;
			case R.id.answer_V2:
				if(!hasFocus)
				{
					if(!V2.getText().toString().equals("")){
						qus2+=5;
						((DragonGame_Activity)getActivity()).setFeel_thaugtList("V2", V2.getText().toString());
					}
				}
				else
				{
					if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("V2")){
						qus2-=5;
						((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("V2");
					}
				}
				displayResult();
				break;
			case R.id.answer_V3:
				if(!hasFocus)
				{
					if(!V3.getText().toString().equals("")){
						qus2+=5;
						((DragonGame_Activity)getActivity()).setFeel_thaugtList("V3", V3.getText().toString());
					}
				}
				else
				{
					if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("V3")){
						qus2-=5;
						((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("V3");
					}
				}
				displayResult();
				break;
		case R.id.answer_V4:
			if(!hasFocus)
			{
				if(!V4.getText().toString().equals("")){
					qus2+=5;
					((DragonGame_Activity)getActivity()).setFeel_thaugtList("V4", V4.getText().toString());
				}
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("V4")){
					qus2-=5;
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("V4");
				}
			}
			displayResult();
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * A back press asks the activity to reset its list, passing the activity's own list size, and
	 * then to replace this fragment.
	 */
	@Override
	public void onfragmentback() {
		((DragonGame_Activity)getActivity()).ResetList(((DragonGame_Activity)getActivity()).getlistSize());
		((DragonGame_Activity)getActivity()).replaceFragment(this, 6, 7);
		
	}
	
}
