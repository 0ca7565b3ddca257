/*
 * Static helpers that store, read and wipe boolean flags in a single private preferences file
 * named ClearFeel_Thoughts.
 */
package org.prinelor.healingthewholewoman;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefBox {

    public static String putData(String key,
                                 Boolean value,Context ctx
    ) {
        // apply() updates the in-memory copy at once and writes to disk in the background, and a
        // null value fails when it is unboxed for putBoolean.
        SharedPreferences ClearFeel_Thoughts = ctx.getSharedPreferences("ClearFeel_Thoughts", Context.MODE_PRIVATE);
                ClearFeel_Thoughts.edit().putBoolean(key, value).apply();
                return key;
    }

    public static Boolean getData(
            String key, Context ctx
    ) {
        SharedPreferences ClearFeel_Thoughts = ctx.getSharedPreferences("ClearFeel_Thoughts", Context.MODE_PRIVATE);
        return ClearFeel_Thoughts.getBoolean(key, false);


    }
    public static void ClearFeel_Thoughts( Context ctx){
        SharedPreferences ClearFeel_Thoughts = ctx.getSharedPreferences("ClearFeel_Thoughts", Context.MODE_PRIVATE);
        // Removes every key in that file, whatever tag it was saved under.
        ClearFeel_Thoughts.edit().clear().apply();
    }
}
