/*
 * Step 4 of the Reality wake-up sheet, hosted by RealityWakeupSheetAbbreviatedActivity. It phrases
 * its question from reality_1B and goal2 in ValsinMemory. Next stores the two answers in
 * ValsinMemory.reality_wakeup4 as a "step4" JSON member and moves on to page 5. Back returns to
 * page 3 without storing anything. A host of any other type makes the cast in either listener
 * throw ClassCastException.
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

/**
 * Fourth step. It asks what the user sees now about the goal from step 3.
 */
public class RealityWakeUpQuestion4Fragment extends Fragment {

    Button next;
    public RealityWakeUpQuestion4Fragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_realitywakeup_question4, container, false);

        final TextView answer = (TextView) view.findViewById(R.id.answer);
        final TextView answer_2 = (TextView) view.findViewById(R.id.answer_2);
        TextView step4 = (TextView) view.findViewById(R.id.step4);
        // If reality_1B or goal2 is still null, the question contains the word null, because this
        // is plain string concatenation.
        step4.setText("What do I see now about my goal for " + ValsinMemory.reality_1B + " to " + ValsinMemory.goal2 + "?");

        next = (Button)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tabs and newlines are only layout. JSONObject.quote makes each answer a
                // valid JSON string, and the trailing comma leaves room for the step5 member that
                // is concatenated after it.
                ValsinMemory.reality_wakeup4 = "\"step4\":\n" +
                        "\t\t{\n" +
                        "\t\t    \"answer\": " + JSONObject.quote(answer.getText().toString()) + ",\n" +
                        "\t\t    \"answer_2\": " + JSONObject.quote(answer_2.getText().toString()) + "\n" +
                        "\t\t},";
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion4Fragment.this, 5, 4);
            }
        });

        // Going back does not update reality_wakeup4, so answers typed here are kept in the body
        // only when next is pressed.
        Button back = (Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion4Fragment.this, 3, 4);
            }
        });

        return view;

    }
}
