/*
 * Runs page 5 of the sheet. Its prompts are built from values saved earlier: the trigger
 * (current7_1C), the emotion (current7_1B) and the goal (goal2). Several text views open the same
 * info dialog, and a link view opens a web video in whatever app handles it. On Next, checked
 * labels are gathered into two strings and an HTML sentence, written as the step5 JSON fragment to
 * ValsinMemory.current5, and page 6 is shown. Back returns to page 4 without saving.
 */
package org.prinelor.healingthewholewoman.Current7Step;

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
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class Current7StepQuestion5Fragment extends Fragment {

    Button next;
    TextView powerpoint;

    public Current7StepQuestion5Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current7step_question5, container, false);

        // Its typed text is sent as "invitedname".
        final TextView invite = (TextView) view.findViewById(R.id.invite);

        final CheckBox check4 = (CheckBox) view.findViewById(R.id.checkBox4);
        final CheckBox check5 = (CheckBox) view.findViewById(R.id.checkBox5);
        final CheckBox check6 = (CheckBox) view.findViewById(R.id.checkBox6);
        final CheckBox check7 = (CheckBox) view.findViewById(R.id.checkBox7);
        // Although its id says checkBox8, this is a plain TextView. Its text is always appended to
        // the "invite" value, whatever is checked.
        final TextView check8 = (TextView) view.findViewById(R.id.checkBox8);



        final CheckBox upset = (CheckBox) view.findViewById(R.id.upset);
        final CheckBox perception = (CheckBox) view.findViewById(R.id.perception);
        final TextView by_canceling = (TextView) view.findViewById(R.id.by_canceling);
        final CheckBox love_con = (CheckBox) view.findViewById(R.id.love_con);
        final CheckBox active = (CheckBox) view.findViewById(R.id.active);
        final CheckBox present = (CheckBox) view.findViewById(R.id.present);



        upset.setText(ValsinMemory.current7_1C + " to " + ValsinMemory.goal2 + ".");

        // Replaces the label set on the line above. This longer sentence is what a checked box
        // sends. With trigger "my partner" and goal "call me", it ends "goal for my partner to
        // call me.".
        upset.setText("When upset, my perception is built out of corrupt data. The thing that drives my mind to use that particular data is my goal for " + ValsinMemory.current7_1C + " to " + ValsinMemory.goal2 + ".");

        // The emotion saved on page 1 is part of the label, so a checked box sends it along.
        check7.setText("and heal my capacity to generate " + ValsinMemory.current7_1B);


        powerpoint = (TextView) view.findViewById(R.id.powerpoint);
        // ACTION_VIEW with an https Uri goes to whatever app handles web links. startActivity
        // throws ActivityNotFoundException if no app can.
        powerpoint.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://vimeo.com/127064719"));
                startActivity(i);
            }
        });





        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        // Built from the same saved trigger and goal as the HTML in my_goal. tv2 keeps its layout
        // text.
        tv1.setText("I now choose to collapse my mind's lies by willingly canceling my goal (driver) for " + ValsinMemory.current7_1C + " to " + ValsinMemory.goal2);



        // tv1, check8, by_canceling and tv2 all get the same handler. Each tap builds a new
        // cancelable Dialog from layoutdialog1, which closes on its positive image.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog1);
                dialog.show();
                ImageView positive = (ImageView)dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });


        check8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog1);
                dialog.show();
                ImageView positive = (ImageView)dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        by_canceling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog1);
                dialog.show();
                ImageView positive = (ImageView)dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layoutdialog1);
                dialog.show();
                ImageView positive = (ImageView)dialog.findViewById(R.id.positive);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });




        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each value starts empty. When its box is checked, it gets the label plus a
                // trailing comma.
                String  check_value4 = "",  check_value5 = "", wrong_perception = "",
                        check_value6 = "", check_value7 = "", my_goal_state = "",
                        holding_phy = "", holding_mental = "", holding_emo = "";

                if(check4.isChecked())
                    check_value4 = check4.getText().toString()+",";
                if(check5.isChecked())
                    check_value5 = check5.getText().toString()+",";
                if(check6.isChecked())
                    check_value6 = check6.getText().toString()+",";
                if(check7.isChecked())
                    check_value7 = check7.getText().toString()+",";

                if(upset.isChecked())
                    wrong_perception = upset.getText().toString()+",";
                if(perception.isChecked())
                    my_goal_state = perception.getText().toString()+",";

                if(love_con.isChecked())
                    holding_phy = love_con.getText().toString()+",";
                if(active.isChecked())
                    holding_mental = active.getText().toString()+",";
                if(present.isChecked())
                    holding_emo = present.getText().toString()+",";


                String what_do_you_hold="", holding = "";

                // The text of check8 always comes last and absorbs the final comma. With check4
                // "A" and check7 "B" checked and check8 "C", the result is "A,B,C". With nothing
                // checked, it is just "C".
                what_do_you_hold = check_value4+check_value5+check_value6+check_value7+check8.getText();

                // Keeps the trailing comma of the last checked box, for example "X,Y," when
                // love_con and active are checked.
                holding = holding_phy +holding_mental +holding_emo;

                // my_goal is HTML with underlined, coloured spans around the two perception
                // labels, the holding list, and the trigger and goal. JSONObject.quote below
                // escapes its quote marks so the markup survives inside the JSON string.
                String my_goal =  "<u style=\"color:#336699\">"+wrong_perception+my_goal_state+"</u>"
                                    +by_canceling.getText()+" WhiIe holding <u style=\"color:#336699\">"+holding+"</u> "
                                    +"I now choose to collapse my mind's lies by willingly canceling my goal (driver) for <u style=\"color:#336699\">"
                                    + ValsinMemory.current7_1C + " to " + ValsinMemory.goal2 + "</u>";


                // The fragment ends with a comma, like the other step fragments.
                ValsinMemory.current5 =

                        "\"step5\": {\n" +
                        "      \"my_goal\": " + JSONObject.quote(my_goal) + ",\n" +
                        "      \"invitedname\": " + JSONObject.quote(invite.getText().toString()) + ",\n" +
                        "      \"invite\": " + JSONObject.quote(what_do_you_hold) + "\n" +
                        "    },";


                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion5Fragment.this, 6, 5);

            }
        });



        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion5Fragment.this, 4, 5);
            }
        });


        return view;

    }
}
