/*
 * Holds 30 non-final static ints, each the hex suffix of its name read as a number under prefix
 * 7f12, for example 0x7f1202d1 = 2131886080 + 721 = 2131886801. Because they are not final, they
 * can be reassigned and cannot be used as switch labels.
 */
package app.resources;

public abstract class StringIds {
    public static int string_7f1202d1 = 2131886801;
    public static int string_7f1202d2 = 2131886802;
    public static int string_7f1203b7 = 2131887031;
    public static int string_7f1203e8 = 2131887080;
    /**
     * Order breaks here: after 0x3e8 the list restarts at 0x06e = 2131886190 and ascends to 0x2d0,
     * one below the first field, so position does not track value.
     */
    public static int string_7f12006e = 2131886190;
    public static int string_7f1200b2 = 2131886258;
    public static int string_7f1200b3 = 2131886259;
    public static int string_7f1200b4 = 2131886260;
    public static int string_7f1200b6 = 2131886262;
    public static int string_7f12013e = 2131886398;
    public static int string_7f120169 = 2131886441;
    public static int string_7f1201bd = 2131886525;
    public static int string_7f1201c4 = 2131886532;
    public static int string_7f12029b = 2131886747;
    public static int string_7f1202a6 = 2131886758;
    public static int string_7f1202a7 = 2131886759;
    /**
     * The six consecutive suffixes from 0x2a6 to 0x2ab give the consecutive values 2131886758 to
     * 2131886763.
     */
    public static int string_7f1202a8 = 2131886760;
    public static int string_7f1202a9 = 2131886761;
    public static int string_7f1202aa = 2131886762;
    public static int string_7f1202ab = 2131886763;
    public static int string_7f1202b6 = 2131886774;
    public static int string_7f1202b7 = 2131886775;
    public static int string_7f1202bc = 2131886780;
    public static int string_7f1202bd = 2131886781;
    public static int string_7f1202c5 = 2131886789;
    public static int string_7f1202cc = 2131886796;
    public static int string_7f1202cd = 2131886797;
    public static int string_7f1202ce = 2131886798;
    public static int string_7f1202cf = 2131886799;
    public static int string_7f1202d0 = 2131886800;
}
