/*
 * Holds 24 non-final static ints in ascending order, each its name's hex suffix in decimal under
 * prefix 7f13, for example 0x7f13016f = 2131951616 + 367 = 2131951983.
 */
package app.resources;

public abstract class StyleIds {
    public static int style_7f13016f = 2131951983;
    public static int style_7f1301e3 = 2131952099;
    public static int style_7f130256 = 2131952214;
    public static int style_7f130299 = 2131952281;
    /**
     * Adjacent suffixes map to adjacent values: 0x3df and 0x3e0 give 2131952607 and 2131952608.
     */
    public static int style_7f1303df = 2131952607;
    public static int style_7f1303e0 = 2131952608;
    public static int style_7f1303e6 = 2131952614;
    public static int style_7f1303e7 = 2131952615;
    public static int style_7f1303e8 = 2131952616;
    public static int style_7f13045a = 2131952730;
    public static int style_7f13048f = 2131952783;
    public static int style_7f1304bd = 2131952829;
    public static int style_7f1304be = 2131952830;
    public static int style_7f1304c6 = 2131952838;
    public static int style_7f1304d4 = 2131952852;
    public static int style_7f1304de = 2131952862;
    public static int style_7f1304df = 2131952863;
    public static int style_7f1304e5 = 2131952869;
    public static int style_7f1304e6 = 2131952870;
    public static int style_7f1304e7 = 2131952871;
    public static int style_7f1304ff = 2131952895;
    public static int style_7f13050a = 2131952906;
    public static int style_7f130522 = 2131952930;
    /**
     * This is the largest value in the class: 0x52a = 1322 added to 2131951616 gives 2131952938.
     */
    public static int style_7f13052a = 2131952938;
}
