/*
 * Fifth step. It prefills a statement from the 1B answer and goal saved by steps 1 and 3, and
 * offers a video link and three information dialogs. On next it writes the step5 piece to
 * ValsinMemory.reality_wakeup5 and moves on with 6 and 5, while back uses 4 and 5. The invite text
 * is built from three optional checkboxes plus one phrase that is always added.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class RealityWakeUpQuestion5Fragment extends Fragment {

    Button next;
    public RealityWakeUpQuestion5Fragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_realitywakeup_question5, container, false);

        final EditText my_goal = (EditText) view.findViewById(R.id.my_goal);
        final EditText invitedname = (EditText) view.findViewById(R.id.invitedname);
        EditText tv1 = (EditText) view.findViewById(R.id.tv1);
        // Built from ValsinMemory values when the view is created, so it reflects whatever steps 1
        // and 3 stored last.
        tv1.setText(" In order to collapse my false reality, be liberated from my hostility/fear*, maintain awareness of myself as Love and see the Truth about me and my object of attention, I cancel (in Aramaic - Shbag*) my Goal for " + ValsinMemory.reality_1B + " to offer me  " + ValsinMemory.goal2);

        // R.id.tv1 is the same view as the EditText above, so tapping the prefilled statement also
        // opens the dialog.
        TextView view1 = (TextView) view.findViewById(R.id.tv1);
        TextView view2 = (TextView) view.findViewById(R.id.tv2);

        TextView powerpoint = (TextView) view.findViewById(R.id.powerpoint);
        powerpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with a web address lets the system choose a browser or app to play
                // the video.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://vimeo.com/127064719"));
                startActivity(intent);
            }
        });

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three info triggers opens a new cancelable dialog from the same
                // layout, closed by its positive image.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog);
                dialog.show();
                ImageView positive = (ImageView) dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog);
                dialog.show();
                ImageView positive = (ImageView) dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Only the first three are checkboxes; checkBox4 is a TextView that opens a dialog.
        final CheckBox checkBox1 = (CheckBox)view.findViewById(R.id.checkBox1);
        final CheckBox checkBox2 = (CheckBox)view.findViewById(R.id.checkBox2);
        final CheckBox checkBox3 = (CheckBox)view.findViewById(R.id.checkBox3);
        TextView checkBox4 = (TextView)view.findViewById(R.id.checkBox4);

        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog);
                dialog.show();
                ImageView positive = (ImageView) dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });


        next = (Button)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked phrases are appended in a fixed order, then the last phrase is always
                // added, so invite is never empty. Every phrase ends with a comma, the last one
                // included. The phrases contain commas themselves, so the result cannot be split
                // back apart on commas. Example: with only checkBox2 checked, invite starts
                // "restore me to my Original Nature, LOVE,help me come into".
                String invite = "";
                if(checkBox1.isChecked())
                    invite = invite + "to incline me toward healing,";
                if(checkBox2.isChecked())
                    invite = invite + "restore me to my Original Nature, LOVE,";
                if(checkBox3.isChecked())
                    invite = invite + "assist me in keeping LOVE present,";

                invite = invite + "help me come into direct, conscious relationship with & remove the dissociated* /projected parts of my CBM,";

                // All three values are escaped with JSONObject.quote, which matters here because
                // the goal and name are free text. The piece ends with a comma like the other
                // steps.
                ValsinMemory.reality_wakeup5 = "\"step5\":\n" +
                        "\t\t{\n" +
                        "\t\t    \"my_goal\": " + JSONObject.quote(my_goal.getText().toString()) + ",\n" +
                        "\t\t    \"invitedname\": " + JSONObject.quote(invitedname.getText().toString()) + ",\n" +
                        "\t\t    \"invite\": " + JSONObject.quote(invite) + "\n" +
                        "\t\t},";
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion5Fragment.this, 6, 5);
            }
        });



        // Back passes 4 and 5 and next passes 6 and 5; the second number is always this step's.
        Button back = (Button)view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion5Fragment.this, 4, 5);
            }
        });

        return view;

    }




}
