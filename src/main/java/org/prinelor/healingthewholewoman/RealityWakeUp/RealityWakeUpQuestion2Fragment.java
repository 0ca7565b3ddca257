/*
 * Second step of the sheet. Three checkboxes record which healing symptoms apply, and next writes
 * them as the step2 piece in ValsinMemory.reality_wakeup2 before moving on with arguments 3 and 2.
 * Back uses 1 and 2.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class RealityWakeUpQuestion2Fragment extends Fragment {

    Button next;
    public RealityWakeUpQuestion2Fragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_realitywakeup_question2, container, false);

        final CheckBox physical = (CheckBox) view.findViewById(R.id.physical);
        final CheckBox mental = (CheckBox) view.findViewById(R.id.mental);
        final CheckBox emotional = (CheckBox) view.findViewById(R.id.emotional);

        next = (Button)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends the labels in a fixed order, each with a trailing comma that is trimmed
                // below.
                String symp = "";
                if(physical.isChecked())
                {
                    symp = symp + "Physical,";
                }if(mental.isChecked()){
                    symp = symp + "Mental,";
                }if(emotional.isChecked()){
                    symp = symp + "Emotional,";
                }

                // Drops the last comma, and with nothing checked stores a single space instead of
                // an empty string. Example: with physical and emotional checked,
                // "Physical,Emotional," is trimmed to "Physical,Emotional".
                if(!symp.equals("")){
                    symp = symp.substring(0, symp.length()-1);
                }else{
                    symp = " ";
                }

                // symp holds only the fixed labels or a space, none of which needs JSON escaping,
                // so it sits between literal quotes without JSONObject.quote. The piece ends with
                // a comma like the other steps.
                ValsinMemory.reality_wakeup2 = "\"step2\":\n" +
                        "\t\t{\n" +
                        "\t\t\"healingsymptoms\":\"" + symp + "\"\n" +
                        "\t\t},";

                ((RealityWakeupSheetAbbreviatedActivity) getActivity()).replaceFragment(RealityWakeUpQuestion2Fragment.this, 3, 2);
            }
        });



        Button back = (Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion2Fragment.this, 1, 2);
            }
        });

        return view;

    }




}
