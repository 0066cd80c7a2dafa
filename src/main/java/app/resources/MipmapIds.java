/*
 * Holds 23 non-final static ints in ascending order; each value is its name's hex suffix in
 * decimal, all under prefix 7f0c, for example 0x7f0c0028 = 2131492864 + 40 = 2131492904. Because
 * they are not final, they can be reassigned at run time and cannot label switch cases.
 */
package app.resources;

public abstract class MipmapIds {
    public static int mipmap_7f0c0028 = 2131492904;
    public static int mipmap_7f0c002c = 2131492908;
    public static int mipmap_7f0c002d = 2131492909;
    public static int mipmap_7f0c0034 = 2131492916;
    public static int mipmap_7f0c0035 = 2131492917;
    public static int mipmap_7f0c0036 = 2131492918;
    /**
     * The suffix jumps from 0x36 to 0xa3, skipping 108 values; 0xa3 = 163 gives 2131493027.
     */
    public static int mipmap_7f0c00a3 = 2131493027;
    public static int mipmap_7f0c00a4 = 2131493028;
    public static int mipmap_7f0c00ab = 2131493035;
    public static int mipmap_7f0c00ac = 2131493036;
    public static int mipmap_7f0c00ad = 2131493037;
    public static int mipmap_7f0c00af = 2131493039;
    public static int mipmap_7f0c00b0 = 2131493040;
    public static int mipmap_7f0c00b1 = 2131493041;
    public static int mipmap_7f0c00bb = 2131493051;
    public static int mipmap_7f0c00bc = 2131493052;
    public static int mipmap_7f0c00bd = 2131493053;
    public static int mipmap_7f0c00bf = 2131493055;
    public static int mipmap_7f0c00c1 = 2131493057;
    public static int mipmap_7f0c00c4 = 2131493060;
    public static int mipmap_7f0c00c5 = 2131493061;
    public static int mipmap_7f0c00ca = 2131493066;
    public static int mipmap_7f0c00cb = 2131493067;
}
