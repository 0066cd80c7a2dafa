/*
 * Holds 51 non-final static ints, each the decimal form of its name's hex suffix under prefix
 * 7f09, for example 0x7f09035c = 2131296256 + 860 = 2131297116. Because they are not final, they
 * can be reassigned at run time and cannot serve as switch case labels.
 */
package app.resources;

public abstract class ViewIds {
    public static int view_7f09035c = 2131297116;
    public static int view_7f090363 = 2131297123;
    public static int view_7f090365 = 2131297125;
    public static int view_7f090369 = 2131297129;
    /**
     * The eight adjacent suffixes from 0x38c to 0x393 give the adjacent values 2131297164 to
     * 2131297171.
     */
    public static int view_7f09038c = 2131297164;
    public static int view_7f09038d = 2131297165;
    public static int view_7f09038e = 2131297166;
    public static int view_7f09038f = 2131297167;
    public static int view_7f090390 = 2131297168;
    public static int view_7f090391 = 2131297169;
    public static int view_7f090392 = 2131297170;
    public static int view_7f090393 = 2131297171;
    public static int view_7f090399 = 2131297177;
    public static int view_7f090481 = 2131297409;
    public static int view_7f090493 = 2131297427;
    public static int view_7f090494 = 2131297428;
    public static int view_7f0904f4 = 2131297524;
    public static int view_7f0904f5 = 2131297525;
    /**
     * No field has suffix 0x4f6, so the values jump from 2131297525 straight to 2131297527 here.
     */
    public static int view_7f0904f7 = 2131297527;
    public static int view_7f0904f8 = 2131297528;
    public static int view_7f0904f9 = 2131297529;
    public static int view_7f0904fa = 2131297530;
    public static int view_7f0904fb = 2131297531;
    public static int view_7f0904fc = 2131297532;
    public static int view_7f090531 = 2131297585;
    /**
     * Order wraps here: the 25 fields above ascend from 0x35c to 0x531. From this field the list
     * restarts at 0x0ed = 2131296493 and climbs to 0x359, one below the first field.
     */
    public static int view_7f0900ed = 2131296493;
    public static int view_7f0900ff = 2131296511;
    public static int view_7f090101 = 2131296513;
    public static int view_7f090110 = 2131296528;
    public static int view_7f090147 = 2131296583;
    public static int view_7f090148 = 2131296584;
    public static int view_7f0901ce = 2131296718;
    public static int view_7f090279 = 2131296889;
    public static int view_7f090311 = 2131297041;
    public static int view_7f090312 = 2131297042;
    public static int view_7f090313 = 2131297043;
    public static int view_7f090316 = 2131297046;
    public static int view_7f090318 = 2131297048;
    public static int view_7f090319 = 2131297049;
    public static int view_7f09031b = 2131297051;
    public static int view_7f090322 = 2131297058;
    public static int view_7f09034b = 2131297099;
    public static int view_7f09034d = 2131297101;
    public static int view_7f09034e = 2131297102;
    public static int view_7f09034f = 2131297103;
    public static int view_7f090350 = 2131297104;
    public static int view_7f090355 = 2131297109;
    public static int view_7f090356 = 2131297110;
    public static int view_7f090357 = 2131297111;
    public static int view_7f090358 = 2131297112;
    public static int view_7f090359 = 2131297113;
}
