/*
 * Process-wide static strings that start empty and last only as long as the app process.
 * PersonalInfoFragment fills the contact fields and savetomaillist, and the remaining fields form
 * two further groups of strings.
 */
package org.prinelor.healingthewholewoman;

public class ValsinMemory {

    public static String name ="";
    public static String email ="";
    public static String mobile ="";
    /**
     * Set to "yes" or "no" by PersonalInfoFragment and empty until then.
     */
    public static String savetomaillist ="";

    public static String reality_wakeup1 ="";
    public static String reality_wakeup2 ="";
    public static String reality_wakeup3 ="";
    public static String reality_wakeup4 ="";
    public static String reality_wakeup5 ="";
    public static String reality_wakeup6 ="";
    public static String reality_wakeup7 ="";
    public static String reality_1B ="";
    public static String goal2 ="";

    public static String current1 ="";
    public static String current2 ="";
    public static String current3 ="";
    public static String current4 ="";
    public static String current5 ="";
    public static String current6 ="";
    public static String current7 ="";
    public static String current7_1B ="";
    public static String current7_1C ="";
    public static String current7_2C ="";
}
