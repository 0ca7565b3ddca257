/*
 * Shows the seventh question page of the seven-step sheet and submits the whole sheet.
 * onCreateView fills checkbox and label texts from values held in ValsinMemory and wires two
 * buttons. Next turns the checked boxes and typed fields into the JSON fragment
 * ValsinMemory.current7, and check_login joins it after current1 to current6, parses the result as
 * one JSON object and posts it. A success reply opens ResultActivity with the returned PDF link
 * and closes the host activity; any other reply or failure only clears the progress dialog. Back
 * hands this fragment to the host activity, which shows question 6.
 */
package org.prinelor.healingthewholewoman.Current7Step;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.prinelor.healingthewholewoman.R;
import org.prinelor.healingthewholewoman.ResultActivity;
import org.prinelor.healingthewholewoman.ValsinMemory;

public class Current7StepQuestion7Fragment extends Fragment {
    /**
     * Modal dialog shown from the Next click until check_login or its response handler dismisses
     * it; it is built not cancelable, so the user cannot close it while the request runs.
     */
    ProgressDialog pgDialog;
    TextView aftertruthandperfectlove;
    Button next;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_current7step_question7, container, false);

        pgDialog = new ProgressDialog(getActivity());
        pgDialog.setMessage("Submitting message, please wait...");
        pgDialog.setCancelable(false);
        final CheckBox cba = (CheckBox) rootView.findViewById(R.id.checkBox4);
        final CheckBox cbselfab = (CheckBox) rootView.findViewById(R.id.checkBox5);
        final CheckBox cblove = (CheckBox) rootView.findViewById(R.id.checkBox6);
        final CheckBox cbHelp = (CheckBox) rootView.findViewById(R.id.checkBox7);
        // This label embeds ValsinMemory.goal2, and the same text is what gets sent as to_help
        // when the box is checked.
        cbHelp.setText("Place the initials of and cancel the goal for " + ValsinMemory.goal2 + " for everyone who has not fulfilled this goal when I held it for them.");
        final CheckBox cbsuccess = (CheckBox) rootView.findViewById(R.id.checkBox8);
        final TextView acknowledgement = (TextView) rootView.findViewById(R.id.acknowledge);
        final TextView initialsgoal = (TextView) rootView.findViewById(R.id.initials);
        final TextView upsetlev2 = (TextView) rootView.findViewById(R.id.upset_level_2);
        aftertruthandperfectlove = (TextView) rootView.findViewById(R.id.aftertruthandperfectlove);
        // Built once when the view is created, so later changes to these ValsinMemory values do
        // not update the label.
        aftertruthandperfectlove.setText(ValsinMemory.current7_1C + ", based on " + ValsinMemory.goal2 + " I structure a truly Loving goal toward you and offer to you ");
        next = (Button) rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("", "In Next click");
                pgDialog.show();
                // An unchecked box contributes an empty string, so its JSON value is "" rather
                // than missing.
                String checkbox1 = "";
                String checkbox2 = "";
                String checkbox3 = "";
                String checkbox4 = "";
                String checkbox5 = "";
                // The first two selections end with a comma and are joined into
                // choose_opportunity: with both checked it reads "A,B,", with only the second
                // "B,"; the other three boxes are sent bare.
                if (cba.isChecked())
                    checkbox1 = cba.getText().toString() + ",";
                if (cbselfab.isChecked())
                    checkbox2 = cbselfab.getText().toString() + ",";
                if (cblove.isChecked())
                    checkbox3 = cblove.getText().toString();
                if (cbHelp.isChecked())
                    checkbox4 = cbHelp.getText().toString();
                if (cbsuccess.isChecked())
                    checkbox5 = cbsuccess.getText().toString();
                Log.e("", "In Next click1");
                // Values are quoted so that user text cannot break the JSON document
                ValsinMemory.current7 = "\"step7\": {\n" +
                        "      \"choose_opportunity\": " + JSONObject.quote(checkbox1 + checkbox2) + ",\n" +
                        "      \"acknowledge\": " + JSONObject.quote(acknowledgement.getText().toString()) + "\n" +
                        "    },\n" +
                        "    \"commit_to_love\": " + JSONObject.quote(checkbox3) + ",\n" +
                        "    \"to_help\": " + JSONObject.quote(checkbox4) + ",\n" +
                        "    \"initials\": " + JSONObject.quote(initialsgoal.getText().toString()) + ",\n" +
                        "    \"upset_level_2\": " + JSONObject.quote(upsetlev2.getText().toString()) + ",\n" +
                        "    \"successful\": " + JSONObject.quote(checkbox5) + "\n" +
                        "  }\n" +
                        "}";
                Log.e("", "In Next click2");
                // check_login only starts the request; the page change or error toast happens
                // later in its handler, so this click returns while the dialog is still showing.
                try {
                    check_login();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("", "In Next click5");
            }
        });
        Button back = (Button) rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Current7StepWakeUpSheetActivity) getActivity()).replaceFragment(Current7StepQuestion7Fragment.this, 6, 7);
            }
        });

        return rootView;
    }

    /**
     * Parsing the joined sheet locally first means a malformed sheet is never sent; in that case
     * the dialog is dismissed and nothing else happens.
     */
    void check_login() throws UnsupportedEncodingException {
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so a request with no answer gives up after 10 seconds and
        // reaches onFailure.
        client.setTimeout(10000);
        Log.e("", "In Next click3");
        // The seven pieces are joined with no separators. current7 starts with a key, closes step7
        // with "}," and ends with two more closing braces, so the earlier pieces must leave two
        // objects open, ending where a key is expected, for the result to parse.
        String wholeThing = ValsinMemory.current1 + ValsinMemory.current2 + ValsinMemory.current3 + ValsinMemory.current4 + ValsinMemory.current5 + ValsinMemory.current6 + ValsinMemory.current7;
        System.out.println(wholeThing.getBytes("UTF-8"));
        wholeThing.getBytes("UTF-8");
        Log.e("", "In Next click final 6" + wholeThing);
        try {
            // Re-serialising through JSONObject drops the layout whitespace before the body is
            // encoded as UTF-8 bytes.
            JSONObject jsonObject = new JSONObject(wholeThing);

            ByteArrayEntity entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            Log.e("", "In Next click final 6");
            // No request parameters are passed; the parsed sheet is the entire body, sent as
            // application/json.
            client.post(getActivity(), "https://www.app-backend.example/SO_FRGN_A912/api/callapi.php", null, entity, "application/json",
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                            Log.e("", "In Next click final 7");
                            // Decodes the reply with the platform default charset before parsing
                            // it as JSON.
                            String strJson = new String(response);
                            System.out.println(strJson);
                            try {
                                Log.e("", "In Next click final 8");
                                JSONObject jObj = new JSONObject(strJson);
                                Log.e("", "JSONObject " + jObj.get("response"));
                                // get returns the raw value, so the test holds only when response
                                // is the string success; a missing response key throws
                                // JSONException and ends in the catch below with just the dialog
                                // dismissed.
                                if (jObj.get("response").equals("success")) {
                                    JSONObject data = jObj.getJSONObject("response_data");
                                    JSONObject userPDF = data.getJSONObject("user_pdf");
                                    // The link comes from response_data.user_pdf.pdf_url; if
                                    // either object or the key is missing, getJSONObject or
                                    // getString throws before the activity starts.
                                    Intent intent = new Intent(getActivity(), ResultActivity.class);
                                    intent.putExtra("pdf_url", userPDF.getString("pdf_url"));
                                    startActivity(intent);
                                    // The dialog is dismissed before finish() ends the host
                                    // activity, so it is not left attached to a closing window.
                                    pgDialog.dismiss();
                                    getActivity().finish();
                                    Log.e("", "In Next click9");
                                } else {
                                    Log.e("", "In Next click final 10");
                                    JSONObject data = jObj.getJSONObject("response_data");
                                    Log.e("", "JSON 10" + data);
                                    // optString yields an empty string when error_description is
                                    // absent, so the toast can be blank, but the dialog is still
                                    // dismissed.
                                    String error = data.optString("error_description");
                                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                    pgDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                Log.e("", "In Next click final 11");
                                e.printStackTrace();
                                pgDialog.dismiss();
                            } catch (Exception e) {
                                Log.e("", "In Next click final 11");
                                e.printStackTrace();
                                pgDialog.dismiss();
                            }
                            Log.e("", "In Next click final 12");
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            // Network errors, timeouts and non-2xx statuses arrive here; only the
                            // dialog is cleared and no message is shown, leaving Next free to
                            // press again.
                            pgDialog.dismiss();
                            Log.e("", "In Next click final 13" + errorResponse);
                            Log.e("", "In Next click final 13" + e.getMessage());
                        }
                    });
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
            pgDialog.dismiss();
        }
    }
}
