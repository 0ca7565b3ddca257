/*
 * Shows the last step of the sheet, joins the seven stored step texts into one JSON document and
 * posts it to a remote API. Next records the acknowledgement in ValsinMemory.reality_wakeup7,
 * which closes the document, then calls check_login. check_login parses the joined text and sends
 * it. On a success reply it opens ResultActivity with the returned PDF URL and finishes the sheet
 * activity. A non-cancelable progress dialog covers the request and is dismissed on every outcome,
 * while Back returns to step 6 through the host's indexed replaceFragment.
 */
package org.prinelor.healingthewholewoman.RealityWakeUp;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class RealityWakeUpQuestion7Fragment extends Fragment {
    Button next;
    TextView stmt;
    ProgressDialog pgDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_realitywakeup_question7, container, false);

        // The dialog cannot be cancelled, so it stays up until check_login dismisses it: on any
        // answer, or when the joined text can't be sent.
        pgDialog = new ProgressDialog(getActivity());
        pgDialog.setMessage("Submitting message, please wait...");
        pgDialog.setCancelable(false);

        stmt = rootView.findViewById(R.id.stmt);
        // reality_1B is read once, when the view is built, and concatenated into the prompt as it
        // stands.
        stmt.setText("I acknowledge us for creating TRUTH, PERFECT LOVE and write a goal, based in your issue, that you are willing to set toward "+ValsinMemory.reality_1B);

        final TextView acknowledge = rootView.findViewById(R.id.acknowledge);

        next = rootView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pgDialog.show();
                // The three closing braces end the step7 object and two enclosing objects that the
                // earlier step texts must open. This text is therefore only valid JSON when
                // appended after steps 1 to 6.
                ValsinMemory.reality_wakeup7 = "\"step7\":\n" +
                        "\t\t{\n" +
                        "\t\t    \"acknowledge\": "+JSONObject.quote(acknowledge.getText().toString())+"\n" +
                        "\t\t}\n" +
                        "\t}\n" +
                        "}";
                // The order matters: check_login reads reality_wakeup7 from ValsinMemory, so it
                // must run after the text is stored, and the dialog is already showing when it
                // starts.
                check_login();
            }
        });

        Button back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(RealityWakeUpQuestion7Fragment.this, 6, 7);
            }
        });

    return rootView;
    }

    /**
     * Submits the joined sheet. The post is asynchronous, so this method returns at once and the
     * handler callbacks run when the reply or the error arrives.
     */
    void check_login() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so a request with no answer within 10 seconds ends in
        // onFailure.
        client.setTimeout(10000);

        // The pieces are appended from step 1 to step 7, and each piece relies on its neighbours
        // to complete the JSON syntax, so this order cannot change.
        String check = ValsinMemory.reality_wakeup1+ValsinMemory.reality_wakeup2+ValsinMemory.reality_wakeup3+ValsinMemory.reality_wakeup4+ValsinMemory.reality_wakeup5+ValsinMemory.reality_wakeup6+ValsinMemory.reality_wakeup7;
        Log.e("LOG", "CHECK : "+check);
        try {
            // Parsing the text before sending catches broken JSON. On a JSONException, nothing is
            // posted and the dialog is dismissed. The compact re-serialized form is what gets sent,
            // as UTF-8.
            JSONObject json = new JSONObject(check);
            ByteArrayEntity entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            client.post(getActivity(), "https://www.forms-service.example/SO_FRGN_A912/api/callapi.php", null, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // The response bytes are decoded with the platform default charset.
                    String str = new String(response);
                    Log.e("LOG", "Response CHECK : " + str);
                    System.out.println(str);
                    try {
                        // Extract JSON object from a JSON response
                        JSONObject jObj = new JSONObject(str);
                        // get throws JSONException when "response" is absent, which lands in the
                        // catch below and only closes the dialog. Any value other than success is
                        // treated as an error reply.
                        if (jObj.get("response").equals("success")) {
                            JSONObject responseData = jObj.getJSONObject("response_data");
                            JSONObject user = responseData.getJSONObject("user_pdf");
                            // The URL comes from response_data.user_pdf.pdf_url. If any of these
                            // levels is missing, a JSONException is thrown before an activity is
                            // started.
                            Intent intent = new Intent(getActivity(), ResultActivity.class);
                            intent.putExtra("pdf_url", user.getString("pdf_url"));
                            startActivity(intent);
                            pgDialog.dismiss();
                            // Finishing the host activity means that system Back from
                            // ResultActivity does not return to the completed sheet.
                            getActivity().finish();
                        } else {
                            JSONObject responseData = jObj.getJSONObject("response_data");
                            // optString does not throw when error_description is missing, so the
                            // toast is shown in either case.
                            Toast.makeText(getActivity(), responseData.optString("error_description"), Toast.LENGTH_SHORT).show();
                            pgDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pgDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Reached on transport errors, timeouts and non-2xx status codes. The user
                    // gets no message, only a log entry.
                    pgDialog.dismiss();
                    Log.e("LOG", "Error CHECK : "+e.getMessage());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            pgDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            pgDialog.dismiss();
        }
    }
}
