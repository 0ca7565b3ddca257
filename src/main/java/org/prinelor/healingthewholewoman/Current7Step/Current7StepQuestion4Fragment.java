/*
 * Step 4 of the Current 7-step sheet asks what the user now sees about the goal, building the
 * question from the step 1C answer and goal2 kept in ValsinMemory. Next writes both answers into
 * ValsinMemory.current4 as one "step4" member of the JSON body that the pages assemble piece by
 * piece, then moves on. Back moves to page 3 and writes nothing, so only a forward step records
 * this page. Both buttons cast the host to Current7StepWakeUpSheetActivity, so any other host
 * throws ClassCastException.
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

public class Current7StepQuestion4Fragment extends Fragment {

    Button next;

    public Current7StepQuestion4Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current7step_question4, container, false);

        final TextView answer = (TextView) view.findViewById(R.id.answer);
        final TextView answer_2 = (TextView) view.findViewById(R.id.answer_2);

        TextView step4 = (TextView) view.findViewById(R.id.step4);
        // This is plain concatenation, so a ValsinMemory value that is still null shows up as the
        // word null in the question.
        step4.setText("What do I see now about my goal that " + ValsinMemory.current7_1C + " " + ValsinMemory.goal2 + "?");

        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ValsinMemory.current4 =

                        "\"step4\": {\n" +
                        "      \"answer\": " + JSONObject.quote(answer.getText().toString()) + ",\n" +
                        "      \"answer_2\": " + JSONObject.quote(answer_2.getText().toString()) + "\n" +
                        "    },";

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion4Fragment.this, 5, 4);
            }
        });

        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion4Fragment.this, 3, 4);
            }
        });

        return view;

    }
}
