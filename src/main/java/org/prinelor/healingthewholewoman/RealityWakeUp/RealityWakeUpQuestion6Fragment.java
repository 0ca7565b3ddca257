/*
 * Collects step 6 of the abbreviated reality wake-up sheet: two answers in TextViews and one in an
 * EditText, under a prompt that embeds ValsinMemory.goal2. Next stores the three answers as a JSON
 * piece in ValsinMemory.reality_wakeup6 and asks the host activity to show step 7. Back shows step
 * 5 without saving anything. The fragment has to be hosted by
 * RealityWakeupSheetAbbreviatedActivity, because both buttons cast getActivity() to it.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class RealityWakeUpQuestion6Fragment extends Fragment {
    Button next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_realitywakeup_question6, container, false);

        final TextView feel = rootView.findViewById(R.id.feel);
        final TextView situation = rootView.findViewById(R.id.situation);
        final EditText goal_3 = rootView.findViewById(R.id.goal_3);

        TextView tv1 = rootView.findViewById(R.id.tv1);
        final TextView step6c = rootView.findViewById(R.id.step6c);
        // goal2 is read once, when the view is built, so the prompt shows whatever an earlier step
        // left in it at that moment.
        step6c.setText("When have you violated that goal "+ ValsinMemory.goal2+" for yourself or others?");

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help dialog is cancelable, so system Back or a touch outside closes it as
                // well as the positive image.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);

                dialog.setContentView(R.layout.layoutdialog);
                dialog.show();

                ImageView positive = dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        next = rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // JSONObject.quote escapes each answer and wraps it in quotes, so a typed quote or
                // newline cannot break the JSON; for example, He said "hi" becomes "He said
                // \"hi\"". The trailing comma is needed because the step 7 text is appended
                // directly after this piece. The call that follows passes 7, 6, which shows step 7
                // and caches this instance as step 6.
                ValsinMemory.reality_wakeup6 = "\"step6\":\n" +
                        "\t\t{\n" +
                        "\t\t    \"feel\": "+JSONObject.quote(feel.getText().toString())+",\n" +
                        "\t\t    \"situation\": "+JSONObject.quote(situation.getText().toString())+",\n" +
                        "\t\t    \"goal_3\": "+JSONObject.quote(goal_3.getText().toString())+"\n" +
                        "\t\t},";
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion6Fragment.this, 7, 6);
            }
        });

        Button back = rootView.findViewById(R.id.back);
        // Back does not write reality_wakeup6, so edits made here since the last Next are not
        // stored. Passing 5, 6 caches this instance as step 6 and shows step 5.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion6Fragment.this, 5, 6);
            }
        });

    return rootView;
    }
}
