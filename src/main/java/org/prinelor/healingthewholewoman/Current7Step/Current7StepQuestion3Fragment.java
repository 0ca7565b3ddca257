/*
 * Runs page 3 of the sheet. It shows the trigger saved on page 1 inside a prompt and lets the user
 * type a goal. On Next the goal is stored twice, raw in ValsinMemory.goal2 and as the step3 JSON
 * fragment in current3, before page 4 is shown.
 */
package org.prinelor.healingthewholewoman.Current7Step;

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

public class Current7StepQuestion3Fragment extends Fragment {

    Button next;

    public Current7StepQuestion3Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current7step_question3, container, false);

        final TextView goal = (TextView) view.findViewById(R.id.goal);

        TextView textView4 = (TextView) view.findViewById(R.id.textView4);
        // current7_1C is read once, when the view is created. The prompt shows what page 1 saved
        // the last time its Next was pressed.
        textView4.setText("My desire (the constructive result, the exact goal that drives my pained perception) is that #1C, my trigger , "+ ValsinMemory.current7_1C);

        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The raw goal is kept separately because pages 5 and 6 build their sentences from
                // goal2.
                ValsinMemory.goal2 = goal.getText().toString();

                ValsinMemory.current3 =

                        "\"step3\": {\n" +
                        "      \"goal\": " + JSONObject.quote(goal.getText().toString()) + "\n" +
                        "    },";

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion3Fragment.this, 4, 3);
            }
        });

        // Back only switches to page 2 and saves nothing from this page.
        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion3Fragment.this, 2, 3);
            }
        });

        return view;

    }
}
