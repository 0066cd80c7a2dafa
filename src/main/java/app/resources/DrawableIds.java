/*
 * Ten mutable static ints in ascending order, each the decimal form of its name's hex suffix, for
 * example 0x7f0800d1 = 2131230720 + 209 = 2131230929.
 */
package app.resources;

public abstract class DrawableIds {
    public static int drawable_7f0800d1 = 2131230929;
    public static int drawable_7f080258 = 2131231320;
    public static int drawable_7f08025a = 2131231322;
    public static int drawable_7f080264 = 2131231332;
    public static int drawable_7f080265 = 2131231333;
    public static int drawable_7f080266 = 2131231334;
    public static int drawable_7f08026f = 2131231343;
    public static int drawable_7f080272 = 2131231346;
    public static int drawable_7f080278 = 2131231352;
    public static int drawable_7f08028a = 2131231370;
}
