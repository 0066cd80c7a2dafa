/*
 * Holds 73 public static int fields, each equal to the hex suffix of its name read as a number,
 * all sharing the 7f07 prefix. The fields are not final, so they are not compile-time constants:
 * they cannot label switch cases, and any code may reassign them. The abstract class has no
 * instance state, and its fields are read as DimenIds.name.
 */
package app.resources;

public abstract class DimenIds {
    /**
     * Worked check: 0x7f070000 is 2131165184, and adding 0x256 = 598 gives 2131165782.
     */
    public static int dimen_7f070256 = 2131165782;
    public static int dimen_7f07030c = 2131165964;
    public static int dimen_7f070313 = 2131165971;
    public static int dimen_7f070316 = 2131165974;
    public static int dimen_7f07039e = 2131166110;
    public static int dimen_7f07039f = 2131166111;
    public static int dimen_7f0703a0 = 2131166112;
    public static int dimen_7f0703a6 = 2131166118;
    public static int dimen_7f0703a9 = 2131166121;
    public static int dimen_7f0703ae = 2131166126;
    public static int dimen_7f0703af = 2131166127;
    public static int dimen_7f0703b0 = 2131166128;
    public static int dimen_7f0703b1 = 2131166129;
    public static int dimen_7f0703b2 = 2131166130;
    public static int dimen_7f0703b3 = 2131166131;
    public static int dimen_7f0703b4 = 2131166132;
    public static int dimen_7f0703b5 = 2131166133;
    public static int dimen_7f0703b6 = 2131166134;
    public static int dimen_7f0703b7 = 2131166135;
    /**
     * Suffixes jump from 3b7 to 3bc, so values skip 2131166136 through 2131166139; 0x3bc = 956
     * gives 2131166140.
     */
    public static int dimen_7f0703bc = 2131166140;
    public static int dimen_7f0703bd = 2131166141;
    public static int dimen_7f0703df = 2131166175;
    public static int dimen_7f0703e0 = 2131166176;
    public static int dimen_7f0703e2 = 2131166178;
    public static int dimen_7f070408 = 2131166216;
    public static int dimen_7f070409 = 2131166217;
    /**
     * From here the list stops ascending. It falls from 0x409 to 0x080, which gives the smallest
     * value in the class, 2131165312, then alternates low suffixes from 0x080 with high ones from
     * 0x40b until 0x494, so a field's position says nothing about its value.
     */
    public static int dimen_7f070080 = 2131165312;
    public static int dimen_7f07040b = 2131166219;
    public static int dimen_7f070081 = 2131165313;
    public static int dimen_7f07040f = 2131166223;
    public static int dimen_7f070083 = 2131165315;
    public static int dimen_7f070410 = 2131166224;
    public static int dimen_7f070084 = 2131165316;
    public static int dimen_7f070411 = 2131166225;
    public static int dimen_7f070089 = 2131165321;
    public static int dimen_7f07041d = 2131166237;
    public static int dimen_7f07008a = 2131165322;
    public static int dimen_7f07041e = 2131166238;
    public static int dimen_7f07008c = 2131165324;
    public static int dimen_7f07041f = 2131166239;
    public static int dimen_7f070091 = 2131165329;
    public static int dimen_7f070420 = 2131166240;
    public static int dimen_7f07009b = 2131165339;
    public static int dimen_7f070421 = 2131166241;
    public static int dimen_7f0700aa = 2131165354;
    public static int dimen_7f070436 = 2131166262;
    public static int dimen_7f0700ab = 2131165355;
    public static int dimen_7f070438 = 2131166264;
    public static int dimen_7f0700ae = 2131165358;
    public static int dimen_7f070455 = 2131166293;
    public static int dimen_7f0700b0 = 2131165360;
    public static int dimen_7f070456 = 2131166294;
    public static int dimen_7f0700b1 = 2131165361;
    public static int dimen_7f070457 = 2131166295;
    public static int dimen_7f070141 = 2131165505;
    public static int dimen_7f070474 = 2131166324;
    public static int dimen_7f070142 = 2131165506;
    public static int dimen_7f070477 = 2131166327;
    public static int dimen_7f070145 = 2131165509;
    public static int dimen_7f070484 = 2131166340;
    public static int dimen_7f070146 = 2131165510;
    public static int dimen_7f070491 = 2131166353;
    public static int dimen_7f070147 = 2131165511;
    public static int dimen_7f070492 = 2131166354;
    public static int dimen_7f07014a = 2131165514;
    public static int dimen_7f070493 = 2131166355;
    public static int dimen_7f07014e = 2131165518;
    public static int dimen_7f070494 = 2131166356;
    /**
     * The last five fields are low suffixes again, in ascending order from 0x150 to 0x188, ending
     * at 0x7f070188 = 2131165576.
     */
    public static int dimen_7f070150 = 2131165520;
    public static int dimen_7f070183 = 2131165571;
    public static int dimen_7f070185 = 2131165573;
    public static int dimen_7f070187 = 2131165575;
    public static int dimen_7f070188 = 2131165576;
}
