/*
 * First step of the abbreviated reality wake-up sheet: it collects six free-text answers and, on
 * next, starts the request text that later steps extend. The text goes into the static
 * ValsinMemory.reality_wakeup1, beside contact fields already held there. Steps 2, 3 and 5 write
 * their own pieces to reality_wakeup2, 3 and 5; each piece opens a "stepN" member and ends with a
 * comma, so none is complete JSON on its own. The 1B answer is also kept in
 * ValsinMemory.reality_1B, which steps 3 and 5 print inside their prompts. Tapping tv1 opens an
 * information dialog.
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

public class RealityWakeUpQuestion1Fragment extends Fragment {

    Button next;
    public RealityWakeUpQuestion1Fragment(){

    }

    TextView tv1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_realitywakeup_question1, container, false);

        next = (Button)view.findViewById(R.id.next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity) getActivity()).replaceFragment(new RealityWakeUpQuestion2Fragment());
            }
        });

        // The fields are final so the click listeners below can read their text when next is
        // tapped, not when the view is built.
        final EditText fullname = (EditText) view.findViewById(R.id.fullname);
        final EditText your_attention = (EditText) view.findViewById(R.id.your_attention);
        final EditText hapened = (EditText) view.findViewById(R.id.hapened);
        final EditText feelings = (EditText) view.findViewById(R.id.feelings);
        final EditText thoughts = (EditText) view.findViewById(R.id.thoughts);
        final EditText punish = (EditText) view.findViewById(R.id.punish);

        TextView view1 = (TextView) view.findViewById(R.id.tv1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a new dialog on each tap. setCancelable lets the back key close it, and
                // the positive image closes it too.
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

        // Saves the answers before moving on. The replaceFragment arguments follow the same
        // pattern as the later steps: the next step's number, then this step's.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved first so that steps 3 and 5 can show the 1B answer, since they never see
                // this page's fields.
                ValsinMemory.reality_1B = your_attention.getText().toString();
                // Builds the opening of the request: the outer brace, the api name and key, the
                // contact fields and a step1 object, left unclosed and ending in a comma. Every
                // value goes through JSONObject.quote, which adds the surrounding quotes and
                // escapes quotes, backslashes and control characters, so typed input cannot break
                // the structure. For example, a typed a"b is written as "a\"b".
                ValsinMemory.reality_wakeup1 = "{\n" +
                        "    \"api\": \"reality_wakeup\",\n" +
                        "    \"api_key\" : \"YOUR_API_KEY\",\n" +
                        "    \"request_data\":\n" +
                        "    {\n" +
                        "       \"name\": " + JSONObject.quote(ValsinMemory.name) + ",\n" +
                        "       \"mobile_no\": " + JSONObject.quote(ValsinMemory.mobile) + ",\n" +
                        "       \"email_id\": " + JSONObject.quote(ValsinMemory.email) + ",\n" +
                        "       \"save_to_mail_list\": " + JSONObject.quote(ValsinMemory.savetomaillist) + ",\n" +
                        "        \"step1\":\n" + "\t\t{\n" +
                        "\t\t    \"fullname\": " + JSONObject.quote(fullname.getText().toString()) + ",\n" +
                        "\t\t    \"your_attention\": " + JSONObject.quote(your_attention.getText().toString()) + ",\n" +
                        "\t\t    \"hapened\": " + JSONObject.quote(hapened.getText().toString()) + ",\n" +
                        "\t\t    \"feelings\": " + JSONObject.quote(feelings.getText().toString()) + ",\n" +
                        "\t\t    \"thoughts\": " + JSONObject.quote(thoughts.getText().toString()) + ",\n" +
                        "\t\t    \"punish\": " + JSONObject.quote(punish.getText().toString()) + "\n" +
                        "\t\t},";

                ((RealityWakeupSheetAbbreviatedActivity) getActivity()).replaceFragment(RealityWakeUpQuestion1Fragment.this, 2, 1);
            }
        });



        return view;

    }




}
