/*
 * Collects a name, email and mobile number plus a mail-list opt-in and validates them. On success
 * it stores them both in SessionManager and in the static ValsinMemory fields, then moves its host
 * activity on to the first question. The host is identified by its fully qualified class name,
 * which picks both the title and the next fragment. Any host other than
 * Current7StepWakeUpSheetActivity is cast to RealityWakeupSheetAbbreviatedActivity, so the host
 * must be one of those two.
 */
package org.prinelor.healingthewholewoman;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.prinelor.healingthewholewoman.Current7Step.Current7StepQuestion1Fragment;
import org.prinelor.healingthewholewoman.Current7Step.Current7StepWakeUpSheetActivity;
import org.prinelor.healingthewholewoman.RealityWakeUp.RealityWakeUpQuestion1Fragment;
import org.prinelor.healingthewholewoman.RealityWakeUp.RealityWakeupSheetAbbreviatedActivity;

public class PersonalInfoFragment extends Fragment {

    Button next;
    SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_personal_info, container,
                false);

        next = (Button)v.findViewById(R.id.next);

        session = new SessionManager(getActivity());

        final EditText name = (EditText)v.findViewById(R.id.name);
        final EditText email = (EditText)v.findViewById(R.id.email);
        final EditText mobile = (EditText)v.findViewById(R.id.mobile);
        TextView titlestring = (TextView)v.findViewById(R.id.textView);
        TextView privacystring = (TextView)v.findViewById(R.id.privacypolicy);
        final CheckBox savetomaillist = (CheckBox) v.findViewById(R.id.savetomaillist);


        privacystring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the privacy statement to whatever app handles viewing web links.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app-maker.example/our-app-privacy-statement/"));
                startActivity(intent);
            }
        });


        // The literal must match the class name exactly, and renaming or moving that activity
        // sends it down the else branch.
        if(getActivity().getClass().getName().equals("org.prinelor.healingthewholewoman.Current7Step.Current7StepWakeUpSheetActivity")){
            titlestring.setText("CURRENT 7-STEP WAKE-UP SHEET");
        }else{
            titlestring.setText("Reality Wake-up Sheet Abbreviated");
        }



        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All five checks must pass; for example, a 9-digit mobile or an email with
                // nothing after the @ shows the toast and stores nothing.
                if(!name.getText().toString().isEmpty() && !email.getText().toString().isEmpty() && !mobile.getText().toString().isEmpty() && isValidEmail(email.getText().toString()) && isValidMobile(mobile.getText().toString())){
                    // Each setter commits synchronously, so these values are written before the
                    // fragment is replaced.
                    session.setLogin(true);
                    session.setUsername(name.getText().toString());
                    session.setUseremail(email.getText().toString());
                    session.setUserMobile(mobile.getText().toString());

                    // This branch passes the fragment's class name as a second argument to
                    // replaceFragment, while the other host's replaceFragment takes only the
                    // fragment.
                    if(getActivity().getClass().getName().equals("org.prinelor.healingthewholewoman.Current7Step.Current7StepWakeUpSheetActivity"))
                    {
                        String savestatus = "no";
                        ValsinMemory.name =name.getText().toString();
                        ValsinMemory.email =email.getText().toString();
                        ValsinMemory.mobile =mobile.getText().toString();
                        // The checkbox state is reduced to the string "yes" or "no" for
                        // ValsinMemory.savetomaillist.
                        if(savetomaillist.isChecked()){
                            savestatus ="yes";
                        }

                        ValsinMemory.savetomaillist =savestatus;

                        ((Current7StepWakeUpSheetActivity)getActivity()).replaceFragment(new Current7StepQuestion1Fragment(),PersonalInfoFragment.class.getName());

                    }else
                    {
                        String savestatus = "no";
                        ValsinMemory.name =name.getText().toString();
                        ValsinMemory.email =email.getText().toString();
                        ValsinMemory.mobile =mobile.getText().toString();
                        if(savetomaillist.isChecked()){
                            savestatus ="yes";
                        }

                        ValsinMemory.savetomaillist =savestatus;

                        ((RealityWakeupSheetAbbreviatedActivity)getActivity()).replaceFragment(new RealityWakeUpQuestion1Fragment());
                    }

                }else
                {
                    Toast.makeText(getActivity(),"Please enter valid information in all the fields..",Toast.LENGTH_SHORT).show();
                }


            }
        });

        return v;
    }


    /**
     * Empty or null input is rejected before matching, and otherwise the whole string must match
     * Android's EMAIL_ADDRESS pattern rather than just contain an address.
     */
    private boolean isValidEmail(CharSequence email) {
        if (!TextUtils.isEmpty(email)) {
            return android.util.Patterns.EMAIL_ADDRESS
                    .matcher(email).matches();
        }
        return false;
    }

    /**
     * Only the length is checked: any ten characters pass, so "12345-6789" counts as valid and an
     * 11-digit number does not.
     */
    private boolean isValidMobile(String phone2) {
        return phone2.length() == 10;
    }
}
