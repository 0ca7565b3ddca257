/*
 * Persists the login flag and the user's name, email and mobile in a private preferences file,
 * with a setter and getter for each. One editor is created in the constructor and reused by every
 * setter. Each setter commits synchronously and logs the same debug line.
 */
package org.prinelor.healingthewholewoman;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {


        // LogCat tag
        private static String TAG = SessionManager.class.getSimpleName();

        // Shared Preferences
        SharedPreferences pref;

        SharedPreferences.Editor editor;
        Context _context;

        // Shared pref mode
        int PRIVATE_MODE = Context.MODE_PRIVATE;

        // Shared preferences file name
        private static final String PREF_NAME = "AndroidHiveLogin";



        private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

        /**
         * This key holds the mobile number: setUserMobile writes it and getMobile reads it.
         */
        private static final String userid = "userid";
        private static final String username = "username";
        private static final String useremail = "useremail";


        public SessionManager(Context context) {
            this._context = context;
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();
        }

        public void setLogin(boolean isLoggedIn) {

            editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

            // commit changes
            editor.commit();

            Log.d(TAG, "User login session modified!");
        }

        public boolean isLoggedIn(){
            // Reads false until setLogin has been called, and the string getters likewise return
            // an empty string for keys that were never set.
            return pref.getBoolean(KEY_IS_LOGGEDIN, false);
        }


        public void setUserMobile(String mobile) {
            editor.putString(userid, mobile);
            editor.commit();
            Log.d(TAG, "User login session modified!");
        }
        public String getMobile(){
            return pref.getString(userid, "");
        }

        //For Username of user
        public void setUsername(String username) {
            // The parameter shadows the static key constant, so the key is qualified with the
            // class name; getUsername has no such parameter and uses the constant directly.
            editor.putString(SessionManager.username, username);
            editor.commit();
            Log.d(TAG, "User login session modified!");
        }
        public String getUsername(){
            return pref.getString(username, "");
        }

        public void setUseremail(String email) {
            editor.putString(useremail, email);
            editor.commit();
            Log.d(TAG, "User login session modified!");
        }
        public String getUseremail(){
            return pref.getString(useremail, "");
        }



}
