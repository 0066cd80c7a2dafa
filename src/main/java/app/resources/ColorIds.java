/*
 * Six non-final static ints, each equal to its name's hex suffix, for example 0x7f060075 =
 * 2131099765.
 */
package app.resources;

public abstract class ColorIds {
    public static int color_7f060075 = 2131099765;
    public static int color_7f0603cf = 2131100623;
    public static int color_7f0603ec = 2131100652;
    public static int color_7f060407 = 2131100679;
    public static int color_7f060408 = 2131100680;
    public static int color_7f06040b = 2131100683;
}
