/*
 * Runs page 2 of the sheet. Next reads four checkboxes, writes a step2 JSON fragment to
 * ValsinMemory.current2 and asks the host activity to show page 3. Back returns to page 1 without
 * saving anything.
 */
package org.prinelor.healingthewholewoman.Current7Step;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class Current7StepQuestion2Fragment extends Fragment {

    /**
     * In the calls on this page, the first number passed to replaceFragment is the page to show
     * and the second is this page's own number, 2.
     */
    Button next, back;

    public Current7StepQuestion2Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current7step_question2, container, false);

        final CheckBox choose_to_love = (CheckBox) view.findViewById(R.id.choose_to_love);

        final CheckBox choose_to_love1 = (CheckBox) view.findViewById(R.id.choose_to_love1);
        final CheckBox physical = (CheckBox) view.findViewById(R.id.physical);
        final CheckBox mental = (CheckBox) view.findViewById(R.id.mental);
        final CheckBox emotional = (CheckBox) view.findViewById(R.id.emotional);



        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Defaults apply when a box is unchecked. choose_to_love is always overwritten
                // just below.
                String choose_to_love_ans = "";
                String choose_to_love1_ans = "";

                String heal_symptom = "";

                // This box is recorded as a literal "Yes" or "No" rather than by its label, so the
                // field is never empty.
                if(choose_to_love.isChecked())
                    choose_to_love_ans = "Yes";
                else
                    choose_to_love_ans = "No";

                // choose_to_love1 sends its label when checked and an empty string otherwise.
                if(choose_to_love1.isChecked())
                    choose_to_love1_ans = choose_to_love1.getText().toString();

                // Each checked label is followed by a comma. With physical and emotional checked
                // and labelled "Physical" and "Emotional", the result is "Physical,Emotional,"
                // before the trim below.
                if(physical.isChecked())
                    heal_symptom += physical.getText().toString()+",";
                if(mental.isChecked())
                    heal_symptom += mental.getText().toString()+",";
                if(emotional.isChecked())
                    heal_symptom += emotional.getText().toString()+",";

                // Drop the trailing comma, or send a single space when nothing is checked
                if(!heal_symptom.equals(""))
                heal_symptom = heal_symptom.substring(0,heal_symptom.length()-1);
                else
                heal_symptom = " ";


                // The values go between literal quote marks here instead of through
                // JSONObject.quote. The fragment ends with a comma, like the other step fragments.
                ValsinMemory.current2 =
                        "\"step2\": {\n" +
                        "      \"choose_to_love\": \""+choose_to_love_ans+"\",\n" +
                        "      \"choose_to_love1\": \""+choose_to_love1_ans+"\",\n" +
                        "      \"healingsymptoms\": \""+heal_symptom+"\"\n" +
                        "    },";


                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion2Fragment.this, 3, 2);

            }
        });

        back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion2Fragment.this, 1, 2);
            }
        });



        return view;

    }
}
