/*
 * Runs the first page of the wake-up sheet. The page has text fields for the user's answers,
 * checkboxes whose labels echo some of those answers, and a Next button that writes everything
 * into static fields of ValsinMemory. A repeating Handler task copies field text into the checkbox
 * labels until onDestroyView clears it, so a checked box reports the text that was in its field at
 * the last refresh. On Next, three raw answers are saved for later pages to show, and the opening
 * of a JSON request is built in ValsinMemory.current1. The host Current7StepWakeUpSheetActivity
 * then switches to page 2. current1 is not complete JSON on its own: it stops after the step1
 * object with a trailing comma.
 */
package org.prinelor.healingthewholewoman.Current7Step;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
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

public class Current7StepQuestion1Fragment extends Fragment {

    /**
     * Kept as a field only so it can be reached from the click handler below.
     */
    Button next;
    /**
     * Shared by the refresh task, which reposts itself through it, and by onDestroyView, which
     * empties its queue.
     */
    Handler handler;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public Current7StepQuestion1Fragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_current7step_question1, container, false);

        next = (Button) view.findViewById(R.id.next);

        final EditText upset_level = (EditText) view.findViewById(R.id.upset_level);

        final EditText fullname = (EditText) view.findViewById(R.id.fullname);
        final EditText your_emotion = (EditText) view.findViewById(R.id.your_emotion);
        final EditText object_attention_1 = (EditText) view.findViewById(R.id.object_attention_1);
        final EditText object_attention_2 = (EditText) view.findViewById(R.id.object_attention_2);
        final EditText thought = (EditText) view.findViewById(R.id.thought);

        final EditText punish_by = (EditText) view.findViewById(R.id.punish_by);
        final EditText self_by = (EditText) view.findViewById(R.id.self_by);

        // Tapping tv1 opens an info dialog. The dialog is cancelable, so Back or an outside tap
        // closes it as well as the positive image.
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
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

        // The two cancel boxes are never refreshed from a field, so they keep their layout text.
        // upset_level and self_by have no mirror box.
        final CheckBox punishment_checkbox = (CheckBox) view.findViewById(R.id.punishment_checkbox);
        final CheckBox cancel_checkbox = (CheckBox) view.findViewById(R.id.cancel_checkbox);
        final CheckBox cancel_checkbox1 = (CheckBox) view.findViewById(R.id.cancel_checkbox1);

        final CheckBox my_emotion = (CheckBox) view.findViewById(R.id.my_emotions);
        final CheckBox myself = (CheckBox) view.findViewById(R.id.myself);
        final CheckBox chk_box_1C = (CheckBox) view.findViewById(R.id.chk_box_1C);
        final CheckBox my_story = (CheckBox) view.findViewById(R.id.my_story);
        final CheckBox my_thoughts = (CheckBox) view.findViewById(R.id.my_thoughts);

        // Mirror the typed answers into the checkbox labels once a second, while the view is shown
        handler = new Handler();
        // The first run comes on the next pass of the message loop, not after a second. Each run
        // queues the next one, so the chain ends only when onDestroyView clears the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                myself.setText(fullname.getText());
                chk_box_1C.setText(object_attention_1.getText());
                my_story.setText(object_attention_2.getText());
                my_thoughts.setText(thought.getText());
                my_emotion.setText(your_emotion.getText());
                punishment_checkbox.setText(punish_by.getText());
                handler.postDelayed(this, 1000);
            }
        });




        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every answer starts empty, so an unchecked box still fills its slot in the
                // joined strings below with nothing.
                String cancel = "";
                String cancel1 = "";
                String punishment_ans = "";
                String my_emotion_ans = "";
                String myself_ans = "";
                String chk_box_1C_ans = "";
                String my_story_ans = "";
                String mythought = "";

                if(cancel_checkbox.isChecked())
                    cancel = cancel_checkbox.getText().toString();

                if(cancel_checkbox1.isChecked())
                    cancel1 = cancel_checkbox1.getText().toString();

                if(punishment_checkbox.isChecked())
                    punishment_ans = punishment_checkbox.getText().toString();

                if(my_emotion.isChecked())
                    my_emotion_ans = my_emotion.getText().toString();

                if(myself.isChecked())
                    myself_ans = myself.getText().toString();

                if(chk_box_1C.isChecked())
                    chk_box_1C_ans = chk_box_1C.getText().toString();

                if(my_thoughts.isChecked())
                    mythought = my_thoughts.getText().toString();

                if(my_story.isChecked())
                    my_story_ans = my_story.getText().toString();


                // The raw answers are kept apart from the JSON. Pages 3 and 5 build their prompts
                // from current7_1B and current7_1C.
                ValsinMemory.current7_1B = your_emotion.getText().toString();
                ValsinMemory.current7_1C = object_attention_1.getText().toString();
                ValsinMemory.current7_2C = object_attention_2.getText().toString();


                // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and
                // control characters in each value. punishment_checkbox joins six slots in a fixed
                // order and keeps the empty ones: if only myself is checked with label "Ann", it
                // sends "Ann,,,,,". cancel_checkbox joins two labels with a space, so with neither
                // box checked it sends " ".
                ValsinMemory.current1 =
                    "{\n" +
                    "    \"api\": \"7step_wakeup\",\n" +
                    "    \"api_key\" : \"YOUR_API_KEY\",\n" +
                    "    \"request_data\":\n" +
                    "    {\n" +
                    "       \"name\": " + JSONObject.quote(ValsinMemory.name) + ",\n" +
                    "       \"mobile_no\": " + JSONObject.quote(ValsinMemory.mobile) + ",\n" +
                    "       \"email_id\": " + JSONObject.quote(ValsinMemory.email) + ",\n" +
                    "       \"save_to_mail_list\": " + JSONObject.quote(ValsinMemory.savetomaillist) + ",\n" +
                    "\t\t    \"upset_level\": " + JSONObject.quote(upset_level.getText().toString()) + ",\n" +
                    "        \"step1\":\n" +
                    "\t\t{\n" +
                    "\t\t    \"fullname\": " + JSONObject.quote(fullname.getText().toString()) + ",\n" +
                    "\t\t    \"your_emotion\": " + JSONObject.quote(your_emotion.getText().toString()) + ",\n" +
                    "\t\t    \"object_attention_1\": " + JSONObject.quote(object_attention_1.getText().toString()) + ",\n" +
                    "\t\t    \"object_attention_2\": " + JSONObject.quote(object_attention_2.getText().toString()) + ",\n" +
                    "\t\t    \"thought\": " + JSONObject.quote(thought.getText().toString()) + ",\n" +
                    "\t\t    \"punish_by\": " + JSONObject.quote(punish_by.getText().toString()) + ",\n" +
                    "\t\t    \"self_by\": " + JSONObject.quote(self_by.getText().toString()) + ",\n" +
                    "\t\t    \"punishment_checkbox\": " + JSONObject.quote(myself_ans+","+my_emotion_ans+","+chk_box_1C_ans+","+my_story_ans+","+mythought+","+punishment_ans) + ",\n" +
                    "\t\t    \"cancel_checkbox\": " + JSONObject.quote(cancel+" "+cancel1) + "\n" +
                    "\t\t},";



                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion1Fragment.this,2,1);
            }

        });

        return view;

    }

    /**
     * Clears every pending callback and message (null matches all), which stops the self-reposting
     * refresh task once this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
