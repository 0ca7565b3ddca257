/*
 * Runs page 6 of the sheet. It shows a prompt built from the goal saved on page 3 and collects
 * three free-text answers. On Next they become the step6 JSON fragment in ValsinMemory.current6
 * and page 7 is shown. Back returns to page 5 without saving.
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

public class Current7StepQuestion6Fragment extends Fragment {

    /**
     * In the calls on this page, the first number passed to replaceFragment is the page to show
     * and the second is this page's own number, 6.
     */
    Button next;

    public Current7StepQuestion6Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current7step_question6, container, false);

        final TextView feel = (TextView) view.findViewById(R.id.feel);
        final TextView situation = (TextView) view.findViewById(R.id.situation);
        final TextView goal_3 = (TextView) view.findViewById(R.id.goal_3);

        TextView step6c = (TextView) view.findViewById(R.id.step6c);
        // goal2 is read once, when the view is created. The prompt reflects the last goal saved by
        // page 3's Next.
        step6c.setText("I ask to be shown a time when I have not fulfilled a goal similar to " + ValsinMemory.goal2 + " for myself or another");



        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each answer goes through JSONObject.quote, which adds quotes and escapes special
                // characters. The fragment ends with a comma, like the other step fragments.
                ValsinMemory.current6 =

                        "\"step6\": {\n" +
                        "      \"feel\": " + JSONObject.quote(feel.getText().toString()) + ",\n" +
                        "      \"situation\": " + JSONObject.quote(situation.getText().toString()) + ",\n" +
                        "      \"goal_3\": " + JSONObject.quote(goal_3.getText().toString()) + "\n" +
                        "    },";



                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion6Fragment.this, 7, 6);

            }
        });

        // Back only switches to page 5. The answers typed here are not stored until Next is
        // pressed.
        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion6Fragment.this, 5, 6);
            }
        });


        return view;

    }
}
