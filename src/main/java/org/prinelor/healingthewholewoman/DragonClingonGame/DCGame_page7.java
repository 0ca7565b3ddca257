/*
 * Scores the seventh game page through two checkboxes, Y and Z, worth 10 points each. Checking a
 * box stores its label in the host activity's shared feelings/thoughts map under "Y" or "Z", and
 * unchecking removes that key. Question Y's text is built from earlier answers stored under keys
 * containing "A". Submit records the page total with the activity and swaps fragments, and a back
 * press resets the activity's list and swaps the other way.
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

import java.util.Map;

import org.prinelor.healingthewholewoman.PageResult;
import org.prinelor.healingthewholewoman.R;

public class DCGame_page7 extends Fragment implements  View.OnClickListener,CompoundButton.OnCheckedChangeListener,FragmentBackpress {
	
	CheckBox answer_Y;
	CheckBox answer_Z;
	TextView question_Y;
	
	TextView Totalpoints;
	TextView points_Y,points_Z;
	Button submitBTN;
	int qus1=0;
	int qus2=0;
	int Total=0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dcgame_page7, container,false);
		// The scores are fields of the fragment object, so they are zeroed each time the view is
		// built to keep old scores out of the new view.
		qus1=0;
		qus2=0;
		
		// The TextViews have to be found before displayResult writes into them.
		initializeView(view);		
		displayResult();
		submitBTN=(Button)view.findViewById(R.id.submitBTN);
		// Submit is handled by this anonymous listener; the fragment's own onClick is left empty.
		submitBTN.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View view) 
		{
			getActivity().findViewById(R.id.mainLayout).requestFocus();
			PageResult pageResult=new PageResult();
			pageResult.PageName="Page 7 Points";
			pageResult.TotalPoint=Total;
			((DragonGame_Activity)getActivity()).setPageResult(pageResult.PageName, pageResult.TotalPoint);
			((DragonGame_Activity)getActivity()).replaceFragment(DCGame_page7.this, 9, 8);
		}
	
		});
		return view;
	}
		
	/**
	 * Adds up every value in the activity's result map; for example, page totals of 25 and 20 give
	 * 45.
	 */
	private int getlastTotal()
	{
		int lastTotal=0;
		Map<String, Integer> listofResult=((DragonGame_Activity)getActivity()).GetResultList();
		for (Map.Entry<String, Integer> entry : listofResult.entrySet()) 
		{
			lastTotal+=entry.getValue();
		}
		return lastTotal;
	}
	
	private void initializeView(View view)
	{
		((DragonGame_Activity)getActivity()).setBackListner(this);
		String List_A=getStringByKey("A");
		String qustionY="Y. I use this experience with you "+List_A+" as an opportunity to heal\nand bring me peace, power, freedom and new understandings.";
		question_Y=(TextView)view.findViewById(R.id.question_Y);
		question_Y.setText(qustionY);
		
		answer_Y=(CheckBox)view.findViewById(R.id.answer_Y);
		answer_Y.setOnCheckedChangeListener(this);
		answer_Z=(CheckBox)view.findViewById(R.id.answer_Z);
		answer_Z.setOnCheckedChangeListener(this);
		
		points_Y=(TextView)view.findViewById(R.id.points_Y);
		points_Z=(TextView)view.findViewById(R.id.points_Z);
		
		Totalpoints=(TextView)view.findViewById(R.id.Total_page7);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch (buttonView.getId()) {
		case R.id.answer_Y:
			if(isChecked)
			{
				((DragonGame_Activity)getActivity()).setFeel_thaugtList("Y", answer_Y.getText().toString());
				// The score is set rather than added, so repeated toggles keep it at 10 or 0.
				qus1=10;
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("Y")){
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("Y");
				}
				qus1=0;
			}
			
			break;
		case R.id.answer_Z:
			if(isChecked)
			{
				((DragonGame_Activity)getActivity()).setFeel_thaugtList("Z", answer_Z.getText().toString());
				qus2=10;
			}
			else
			{
				if(((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().containsKey("Z")){
					((DragonGame_Activity)getActivity()).getFeel_toughts_Editable().remove("Z");
				}
				qus2=0;
			}
			break;
		default:
			break;
		}
		displayResult();
	}
	
	/**
	 * Collects the values of keys that contain the given letter into one curly-quoted,
	 * comma-separated phrase, or returns "(A)" style text when there are none.
	 */
	private String getStringByKey(String key) 
	{
		String feelAndToughts = "";
		Map<String, String> FeelToughts_A = ((DragonGame_Activity)getActivity()).getFeel_toughts_Editable();
		for (Map.Entry<String, String> entry : FeelToughts_A.entrySet()) 
		{
			if (entry.getKey().contains(key)) 
			{
				feelAndToughts += entry.getValue() + ", ";
			}
		}
		if (!feelAndToughts.equals("")) {
			return "“" + feelAndToughts.substring(0, feelAndToughts.length() - 2) + "”";
		}
		else {
			return "(" + key + ")";
		}
	}

	private void displayResult()
	{
		points_Y.setText("Points :"+String.valueOf(qus1));
		points_Z.setText("Points :"+String.valueOf(qus2));

		// Example: with both boxes checked the total is 20; with only Z checked it is 10.
		Total=qus1+qus2;
		
		Totalpoints.setText("TOTAL POINTS PAGE 7 :"+String.valueOf(Total));
	}

	@Override
	public void onfragmentback() 
	{
		((DragonGame_Activity)getActivity()).ResetList(((DragonGame_Activity)getActivity()).getlistSize());
		((DragonGame_Activity)getActivity()).replaceFragment(this, 7, 8);
	}

	@Override
	public void onClick(View v) {
		
	}	
	
}
