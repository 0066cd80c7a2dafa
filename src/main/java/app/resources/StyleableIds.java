/*
 * Holds 47 non-final static ints, each the decimal form of its name's hex suffix, all under prefix
 * 7f04, for example 0x7f0403e2 = 2130968576 + 994 = 2130969570. That prefix differs from the 7f01
 * used in AttrIds, so no value here equals one there. Because they are not final, the fields can
 * be reassigned and cannot label switch cases.
 */
package app.resources;

public abstract class StyleableIds {
    public static int styleable_7f0403e2 = 2130969570;
    public static int styleable_7f0403e3 = 2130969571;
    public static int styleable_7f0403e7 = 2130969575;
    public static int styleable_7f0403e8 = 2130969576;
    public static int styleable_7f0403e9 = 2130969577;
    public static int styleable_7f0403eb = 2130969579;
    public static int styleable_7f0403ec = 2130969580;
    public static int styleable_7f0403ef = 2130969583;
    public static int styleable_7f0403ff = 2130969599;
    public static int styleable_7f040412 = 2130969618;
    public static int styleable_7f040491 = 2130969745;
    public static int styleable_7f04049c = 2130969756;
    public static int styleable_7f0404c2 = 2130969794;
    public static int styleable_7f0404e9 = 2130969833;
    public static int styleable_7f0404ea = 2130969834;
    public static int styleable_7f04052a = 2130969898;
    public static int styleable_7f04053d = 2130969917;
    public static int styleable_7f040558 = 2130969944;
    public static int styleable_7f040567 = 2130969959;
    public static int styleable_7f04057a = 2130969978;
    /**
     * This is the largest value in the class: 0x602 = 1538 on top of 2130968576 gives 2130970114.
     */
    public static int styleable_7f040602 = 2130970114;
    /**
     * Order wraps here: the 21 fields above ascend from 0x3e2 to 0x602. From this field the list
     * restarts at 0x065 and climbs to 0x3e1, which ends the class one below the first field.
     */
    public static int styleable_7f040065 = 2130968677;
    public static int styleable_7f040089 = 2130968713;
    public static int styleable_7f04008c = 2130968716;
    public static int styleable_7f0400e3 = 2130968803;
    public static int styleable_7f040126 = 2130968870;
    public static int styleable_7f040136 = 2130968886;
    public static int styleable_7f04013d = 2130968893;
    public static int styleable_7f040181 = 2130968961;
    public static int styleable_7f0401e0 = 2130969056;
    /**
     * The adjacent suffixes 0x1e0 to 0x1e2 give the adjacent values 2130969056 to 2130969058.
     */
    public static int styleable_7f0401e1 = 2130969057;
    public static int styleable_7f0401e2 = 2130969058;
    public static int styleable_7f0402c7 = 2130969287;
    public static int styleable_7f0402c8 = 2130969288;
    public static int styleable_7f04034b = 2130969419;
    public static int styleable_7f040387 = 2130969479;
    public static int styleable_7f040388 = 2130969480;
    public static int styleable_7f040396 = 2130969494;
    public static int styleable_7f04039e = 2130969502;
    public static int styleable_7f0403a1 = 2130969505;
    public static int styleable_7f0403ab = 2130969515;
    public static int styleable_7f0403b2 = 2130969522;
    public static int styleable_7f0403cb = 2130969547;
    public static int styleable_7f0403d9 = 2130969561;
    public static int styleable_7f0403dd = 2130969565;
    public static int styleable_7f0403df = 2130969567;
    public static int styleable_7f0403e1 = 2130969569;
}
