/*
 * Two mutable static ints equal to their hex suffixes, as in 0x7f0a0038 = 2131361848.
 */
package app.resources;

public abstract class LayoutIds {
    public static int layout_7f0a0038 = 2131361848;
    public static int layout_7f0a0048 = 2131361864;
}
