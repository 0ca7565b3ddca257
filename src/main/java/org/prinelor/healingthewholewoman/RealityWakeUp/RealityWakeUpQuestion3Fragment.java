/*
 * Third step. It shows the 1B answer saved by step 1 inside its prompt and takes two goal texts.
 * On next it writes the step3 piece to ValsinMemory.reality_wakeup3 and keeps the first goal in
 * ValsinMemory.goal2 for step 5's statement.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class RealityWakeUpQuestion3Fragment extends Fragment {

    Button next;
    public RealityWakeUpQuestion3Fragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_realitywakeup_question3, container, false);

        final TextView goal = (TextView) view.findViewById(R.id.goal);
        TextView textView4 = (TextView) view.findViewById(R.id.textView4);
        final TextView goal_2 = (TextView) view.findViewById(R.id.goal_2);
        // Read when the view is built, so it shows the value saved the last time step 1's next was
        // tapped. A null value would print as the text null through string concatenation.
        textView4.setText("I want #1B to: (state, in positive words, your exact goal for 1B) " + ValsinMemory.reality_1B);

        next = (Button)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goal2 takes the goal field, not goal_2, and step 5 reads it to fill its
                // prefilled statement.
                ValsinMemory.goal2 = goal.getText().toString();
                // Both values are escaped with JSONObject.quote, and the piece ends with a comma
                // like the other steps.
                ValsinMemory.reality_wakeup3 = "\"step3\":\n" +
                        "\t\t{\n" +
                        "\t\t    \"goal\": " + JSONObject.quote(goal.getText().toString()) + ",\n" +
                        "\t\t    \"goal_2\": " + JSONObject.quote(goal_2.getText().toString()) + "\n" +
                        "\t\t},";
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion3Fragment.this, 4, 3);
            }
        });



        // Back passes 2 and 3, mirroring next's 4 and 3: the second number is this step's.
        Button back = (Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion3Fragment.this, 2, 3);
            }
        });

        return view;

    }




}
