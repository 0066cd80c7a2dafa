/*
 * Four mutable static ints, each equal to its name's hex suffix, as in 0x7f010020 = 2130772000.
 */
package app.resources;

public abstract class AttrIds {
    public static int attr_7f010020 = 2130772000;
    public static int attr_7f010021 = 2130772001;
    public static int attr_7f010022 = 2130772002;
    public static int attr_7f010023 = 2130772003;
}
