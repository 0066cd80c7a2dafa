/*
 * Holds seventy-one int arrays, ids01 through ids71, and int fields whose values are positions
 * inside those arrays, all public static and reached through the class name. An index field named
 * idsNNIndexK always holds K and pairs with idsNN, so a caller picks one entry with
 * idsNN[idsNNIndexK]. Each array is in strictly ascending numeric order, so no array repeats a
 * value, yet one value can sit in several arrays at different positions. No field depends on
 * another, so the order of static initialization does not change any value. Nothing here checks
 * that an index field stays within its array's length.
 */
package app.resources;

/**
 * Attribute id arrays; each {@code idsNNIndexK} field holds the position K of an entry in {@code idsNN}.
 */
public abstract class ResourceIds {
    /**
     * These ints are static but not final, so they are not compile-time constants: each read goes
     * through the field at run time, and the names cannot label switch cases. The ids04 fields run
     * unbroken from 0 to 27 and match the 28 entries of ids04 one for one; ids04[ids04Index27]
     * reads 2130970093, its last element.
     */
    public static int ids04Index0 = 0;
    public static int ids04Index1 = 1;
    public static int ids04Index2 = 2;
    public static int ids04Index3 = 3;
    public static int ids04Index4 = 4;
    public static int ids04Index5 = 5;
    public static int ids04Index6 = 6;
    public static int ids04Index7 = 7;
    public static int ids04Index8 = 8;
    public static int ids04Index9 = 9;
    public static int ids04Index10 = 10;
    public static int ids04Index11 = 11;
    public static int ids04Index12 = 12;
    public static int ids04Index13 = 13;
    public static int ids04Index14 = 14;
    public static int ids04Index15 = 15;
    public static int ids04Index16 = 16;
    public static int ids04Index17 = 17;
    public static int ids04Index18 = 18;
    public static int ids04Index19 = 19;
    public static int ids04Index20 = 20;
    public static int ids04Index21 = 21;
    public static int ids04Index22 = 22;
    public static int ids04Index23 = 23;
    public static int ids04Index24 = 24;
    public static int ids04Index25 = 25;
    public static int ids04Index26 = 26;
    public static int ids04Index27 = 27;
    /**
     * ids05 has 16 entries, but its fields start at 1, so position 0, which holds 16843065, has no
     * name. ids05Index15 reaches the last entry, 2130970112.
     */
    public static int ids05Index1 = 1;
    public static int ids05Index2 = 2;
    public static int ids05Index3 = 3;
    public static int ids05Index4 = 4;
    public static int ids05Index5 = 5;
    public static int ids05Index6 = 6;
    public static int ids05Index7 = 7;
    public static int ids05Index8 = 8;
    public static int ids05Index9 = 9;
    public static int ids05Index10 = 10;
    public static int ids05Index11 = 11;
    public static int ids05Index12 = 12;
    public static int ids05Index13 = 13;
    public static int ids05Index14 = 14;
    public static int ids05Index15 = 15;
    /**
     * ids07 has five entries, and only positions 0 and 2 get fields. ids07[ids07Index0] is
     * 16843072 and ids07[ids07Index2] is 2130969295, while positions 1, 3 and 4 can be reached
     * only by a literal offset.
     */
    public static int ids07Index0 = 0;
    public static int ids07Index2 = 2;
    /**
     * ids08 holds 25 entries, and its fields cover 0 through 22 and then 24. Because the array is
     * sorted, inserting a value before any of these positions shifts every later entry, so the
     * fields from that point on would no longer point at the same values.
     */
    public static int ids08Index0 = 0;
    public static int ids08Index1 = 1;
    public static int ids08Index2 = 2;
    public static int ids08Index3 = 3;
    public static int ids08Index4 = 4;
    public static int ids08Index5 = 5;
    public static int ids08Index6 = 6;
    public static int ids08Index7 = 7;
    public static int ids08Index8 = 8;
    public static int ids08Index9 = 9;
    public static int ids08Index10 = 10;
    public static int ids08Index11 = 11;
    public static int ids08Index12 = 12;
    public static int ids08Index13 = 13;
    public static int ids08Index14 = 14;
    public static int ids08Index15 = 15;
    public static int ids08Index16 = 16;
    public static int ids08Index17 = 17;
    public static int ids08Index18 = 18;
    public static int ids08Index19 = 19;
    public static int ids08Index20 = 20;
    public static int ids08Index21 = 21;
    public static int ids08Index22 = 22;
    /**
     * ids08Index24 is the last valid position of ids08. Position 23, which holds 2130969756, has
     * no field, so ids08Index22 and ids08Index24 differ by two.
     */
    public static int ids08Index24 = 24;
    /**
     * ids09 has eleven entries, but only its first position is named: ids09[ids09Index0] yields
     * 2130968755.
     */
    public static int ids09Index0 = 0;
    /**
     * ids10 has 42 entries at positions 0 to 41, and every position has a field except 2 and 38.
     */
    public static int ids10Index0 = 0;
    public static int ids10Index1 = 1;
    /**
     * The jump from ids10Index1 to ids10Index3 leaves position 2, which holds 16842904, without a
     * field.
     */
    public static int ids10Index3 = 3;
    public static int ids10Index4 = 4;
    public static int ids10Index5 = 5;
    public static int ids10Index6 = 6;
    public static int ids10Index7 = 7;
    public static int ids10Index8 = 8;
    public static int ids10Index9 = 9;
    public static int ids10Index10 = 10;
    public static int ids10Index11 = 11;
    public static int ids10Index12 = 12;
    public static int ids10Index13 = 13;
    public static int ids10Index14 = 14;
    public static int ids10Index15 = 15;
    public static int ids10Index16 = 16;
    public static int ids10Index17 = 17;
    public static int ids10Index18 = 18;
    public static int ids10Index19 = 19;
    public static int ids10Index20 = 20;
    public static int ids10Index21 = 21;
    public static int ids10Index22 = 22;
    public static int ids10Index23 = 23;
    public static int ids10Index24 = 24;
    public static int ids10Index25 = 25;
    public static int ids10Index26 = 26;
    public static int ids10Index27 = 27;
    public static int ids10Index28 = 28;
    public static int ids10Index29 = 29;
    public static int ids10Index30 = 30;
    public static int ids10Index31 = 31;
    public static int ids10Index32 = 32;
    public static int ids10Index33 = 33;
    public static int ids10Index34 = 34;
    public static int ids10Index35 = 35;
    public static int ids10Index36 = 36;
    public static int ids10Index37 = 37;
    /**
     * Position 38 of ids10, which holds 2130969756, has no field. ids10Index37 reads 2130969745
     * and ids10Index39 reads 2130969775.
     */
    public static int ids10Index39 = 39;
    public static int ids10Index40 = 40;
    /**
     * ids10Index41 is the final position of ids10, and any larger index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int ids10Index41 = 41;
    /**
     * ids13 and ids14 are fully covered: ids13 has two entries with fields 0 and 1, and ids14 has
     * three entries with fields 0 to 2.
     */
    public static int ids13Index0 = 0;
    public static int ids13Index1 = 1;
    public static int ids14Index0 = 0;
    public static int ids14Index1 = 1;
    public static int ids14Index2 = 2;
    /**
     * ids19 and ids21 share their first value: ids19[ids19Index0] and ids21[ids21Index0] both read
     * 2130968693. Each field is still defined against its own array.
     */
    public static int ids19Index0 = 0;
    public static int ids19Index1 = 1;
    public static int ids21Index0 = 0;
    /**
     * ids24 has three entries, and all three positions are named.
     */
    public static int ids24Index0 = 0;
    public static int ids24Index1 = 1;
    public static int ids24Index2 = 2;
    /**
     * ids26 is fully covered by five fields, 0 through 4, which matches its length.
     */
    public static int ids26Index0 = 0;
    public static int ids26Index1 = 1;
    public static int ids26Index2 = 2;
    public static int ids26Index3 = 3;
    public static int ids26Index4 = 4;
    /**
     * ids30 has seven entries and seven fields, 0 to 6.
     */
    public static int ids30Index0 = 0;
    public static int ids30Index1 = 1;
    public static int ids30Index2 = 2;
    public static int ids30Index3 = 3;
    public static int ids30Index4 = 4;
    public static int ids30Index5 = 5;
    public static int ids30Index6 = 6;
    /**
     * ids31 holds 24 entries at positions 0 to 23, and its fields cover all of them except 20.
     */
    public static int ids31Index0 = 0;
    public static int ids31Index1 = 1;
    public static int ids31Index2 = 2;
    public static int ids31Index3 = 3;
    public static int ids31Index4 = 4;
    public static int ids31Index5 = 5;
    public static int ids31Index6 = 6;
    public static int ids31Index7 = 7;
    public static int ids31Index8 = 8;
    public static int ids31Index9 = 9;
    public static int ids31Index10 = 10;
    public static int ids31Index11 = 11;
    public static int ids31Index12 = 12;
    public static int ids31Index13 = 13;
    public static int ids31Index14 = 14;
    public static int ids31Index15 = 15;
    public static int ids31Index16 = 16;
    public static int ids31Index17 = 17;
    public static int ids31Index18 = 18;
    public static int ids31Index19 = 19;
    /**
     * Position 20 of ids31, which holds 2130969756, is skipped, so ids31Index19 and ids31Index21
     * differ by two.
     */
    public static int ids31Index21 = 21;
    public static int ids31Index22 = 22;
    public static int ids31Index23 = 23;
    /**
     * ids32 has six entries and six fields covering positions 0 to 5.
     */
    public static int ids32Index0 = 0;
    public static int ids32Index1 = 1;
    public static int ids32Index2 = 2;
    public static int ids32Index3 = 3;
    public static int ids32Index4 = 4;
    public static int ids32Index5 = 5;
    /**
     * ids33 has eight entries but only four named positions: 0, 2, 4 and 7. For example,
     * ids33[ids33Index7] is 2130969790, its last entry, and ids33[ids33Index2] is 2130968774.
     */
    public static int ids33Index0 = 0;
    public static int ids33Index2 = 2;
    public static int ids33Index4 = 4;
    public static int ids33Index7 = 7;
    /**
     * ids34 holds eleven entries, with fields for 1 to 5 and 7 to 10. Position 0 (16843277) and
     * position 6 (2130969618) are unnamed.
     */
    public static int ids34Index1 = 1;
    public static int ids34Index2 = 2;
    public static int ids34Index3 = 3;
    public static int ids34Index4 = 4;
    public static int ids34Index5 = 5;
    /**
     * ids34Index7 follows ids34Index5 because position 6 has no field.
     */
    public static int ids34Index7 = 7;
    public static int ids34Index8 = 8;
    public static int ids34Index9 = 9;
    public static int ids34Index10 = 10;
    /**
     * ids35 has ten entries, each with a field from 0 to 9.
     */
    public static int ids35Index0 = 0;
    public static int ids35Index1 = 1;
    public static int ids35Index2 = 2;
    public static int ids35Index3 = 3;
    public static int ids35Index4 = 4;
    public static int ids35Index5 = 5;
    public static int ids35Index6 = 6;
    public static int ids35Index7 = 7;
    public static int ids35Index8 = 8;
    public static int ids35Index9 = 9;
    /**
     * ids37 holds eleven entries, and only position 5 lacks a field.
     */
    public static int ids37Index0 = 0;
    public static int ids37Index1 = 1;
    public static int ids37Index2 = 2;
    public static int ids37Index3 = 3;
    public static int ids37Index4 = 4;
    /**
     * Position 5 of ids37 holds 2130968745, the same value as ids40[ids40Index0]. An equal value
     * can sit at different positions in different arrays, so an index field is valid only for the
     * array in its name.
     */
    public static int ids37Index6 = 6;
    public static int ids37Index7 = 7;
    public static int ids37Index8 = 8;
    public static int ids37Index9 = 9;
    public static int ids37Index10 = 10;
    /**
     * ids39 has five entries and fields for positions 0 to 3, so its last entry, 2130969338 at
     * position 4, is unnamed.
     */
    public static int ids39Index0 = 0;
    public static int ids39Index1 = 1;
    public static int ids39Index2 = 2;
    public static int ids39Index3 = 3;
    /**
     * ids40, ids41 and ids42 each have two entries, and both positions of each get a field.
     */
    public static int ids40Index0 = 0;
    public static int ids40Index1 = 1;
    /**
     * ids41 holds 2130969745 and 2130969756 at positions 0 and 1, while the same two values sit at
     * positions 22 and 23 of ids08. Using ids41Index0 to index ids08 would therefore read
     * 16843039, not 2130969745.
     */
    public static int ids41Index0 = 0;
    public static int ids41Index1 = 1;
    public static int ids42Index0 = 0;
    public static int ids42Index1 = 1;
    /**
     * ids44 (five entries) and ids45 (three entries) are fully covered. Both end with 2130969417,
     * and both contain 16844159, at position 2 in ids44 and position 1 in ids45.
     */
    public static int ids44Index0 = 0;
    public static int ids44Index1 = 1;
    public static int ids44Index2 = 2;
    public static int ids44Index3 = 3;
    public static int ids44Index4 = 4;
    public static int ids45Index0 = 0;
    public static int ids45Index1 = 1;
    public static int ids45Index2 = 2;
    /**
     * ids47 has five entries and five fields, 0 to 4.
     */
    public static int ids47Index0 = 0;
    public static int ids47Index1 = 1;
    public static int ids47Index2 = 2;
    public static int ids47Index3 = 3;
    public static int ids47Index4 = 4;
    /**
     * ids48 holds twelve entries, all named from 0 to 11.
     */
    public static int ids48Index0 = 0;
    public static int ids48Index1 = 1;
    public static int ids48Index2 = 2;
    public static int ids48Index3 = 3;
    public static int ids48Index4 = 4;
    public static int ids48Index5 = 5;
    public static int ids48Index6 = 6;
    public static int ids48Index7 = 7;
    public static int ids48Index8 = 8;
    public static int ids48Index9 = 9;
    public static int ids48Index10 = 10;
    public static int ids48Index11 = 11;
    /**
     * ids49 holds 24 entries, all named from 0 to 23. ids49[ids49Index1] reads 2130968669, a value
     * that also opens or appears early in several other arrays.
     */
    public static int ids49Index0 = 0;
    public static int ids49Index1 = 1;
    public static int ids49Index2 = 2;
    public static int ids49Index3 = 3;
    public static int ids49Index4 = 4;
    public static int ids49Index5 = 5;
    public static int ids49Index6 = 6;
    public static int ids49Index7 = 7;
    public static int ids49Index8 = 8;
    public static int ids49Index9 = 9;
    public static int ids49Index10 = 10;
    public static int ids49Index11 = 11;
    public static int ids49Index12 = 12;
    public static int ids49Index13 = 13;
    public static int ids49Index14 = 14;
    public static int ids49Index15 = 15;
    public static int ids49Index16 = 16;
    public static int ids49Index17 = 17;
    public static int ids49Index18 = 18;
    public static int ids49Index19 = 19;
    public static int ids49Index20 = 20;
    public static int ids49Index21 = 21;
    public static int ids49Index22 = 22;
    public static int ids49Index23 = 23;
    /**
     * ids52 and ids55 each hold a single value, so 0 is their only valid index, and their fields
     * both equal 0.
     */
    public static int ids52Index0 = 0;
    public static int ids55Index0 = 0;
    /**
     * ids58 has ten entries, fully named 0 through 9.
     */
    public static int ids58Index0 = 0;
    public static int ids58Index1 = 1;
    public static int ids58Index2 = 2;
    public static int ids58Index3 = 3;
    public static int ids58Index4 = 4;
    public static int ids58Index5 = 5;
    public static int ids58Index6 = 6;
    public static int ids58Index7 = 7;
    public static int ids58Index8 = 8;
    public static int ids58Index9 = 9;
    /**
     * ids60 holds eight entries, but fields exist only for 2 through 6. Positions 0, 1 and 7,
     * which hold 16843039, 16843040 and 2130969756, have none. For example, ids60[ids60Index2]
     * reads 16843840 and ids60[ids60Index6] reads 2130969745.
     */
    public static int ids60Index2 = 2;
    public static int ids60Index3 = 3;
    public static int ids60Index4 = 4;
    public static int ids60Index5 = 5;
    public static int ids60Index6 = 6;
    /**
     * ids63 has ten entries, each with a field from 0 to 9.
     */
    public static int ids63Index0 = 0;
    public static int ids63Index1 = 1;
    public static int ids63Index2 = 2;
    public static int ids63Index3 = 3;
    public static int ids63Index4 = 4;
    public static int ids63Index5 = 5;
    public static int ids63Index6 = 6;
    public static int ids63Index7 = 7;
    public static int ids63Index8 = 8;
    public static int ids63Index9 = 9;
    /**
     * ids64 has one entry: ids64[ids64Index0] reads 2130970114.
     */
    public static int ids64Index0 = 0;
    /**
     * ids67 holds 27 entries and is fully covered by fields 0 to 26, but its values are not
     * consecutive. After 2130969894 at position 21 it jumps to 2130969896 at position 22, so an
     * entry's position cannot be computed by subtracting the first value.
     */
    public static int ids67Index0 = 0;
    public static int ids67Index1 = 1;
    public static int ids67Index2 = 2;
    public static int ids67Index3 = 3;
    public static int ids67Index4 = 4;
    public static int ids67Index5 = 5;
    public static int ids67Index6 = 6;
    public static int ids67Index7 = 7;
    public static int ids67Index8 = 8;
    public static int ids67Index9 = 9;
    public static int ids67Index10 = 10;
    public static int ids67Index11 = 11;
    public static int ids67Index12 = 12;
    public static int ids67Index13 = 13;
    public static int ids67Index14 = 14;
    public static int ids67Index15 = 15;
    public static int ids67Index16 = 16;
    public static int ids67Index17 = 17;
    public static int ids67Index18 = 18;
    public static int ids67Index19 = 19;
    public static int ids67Index20 = 20;
    public static int ids67Index21 = 21;
    public static int ids67Index22 = 22;
    public static int ids67Index23 = 23;
    public static int ids67Index24 = 24;
    public static int ids67Index25 = 25;
    public static int ids67Index26 = 26;
    /**
     * ids68 holds one value, read through ids68Index0.
     */
    public static int ids68Index0 = 0;
    /**
     * ids69 is the largest array, with 75 entries at positions 0 to 74, and every position has a
     * field except 63 and 64.
     */
    public static int ids69Index0 = 0;
    public static int ids69Index1 = 1;
    public static int ids69Index2 = 2;
    public static int ids69Index3 = 3;
    public static int ids69Index4 = 4;
    public static int ids69Index5 = 5;
    public static int ids69Index6 = 6;
    public static int ids69Index7 = 7;
    public static int ids69Index8 = 8;
    public static int ids69Index9 = 9;
    public static int ids69Index10 = 10;
    public static int ids69Index11 = 11;
    public static int ids69Index12 = 12;
    public static int ids69Index13 = 13;
    public static int ids69Index14 = 14;
    public static int ids69Index15 = 15;
    public static int ids69Index16 = 16;
    public static int ids69Index17 = 17;
    public static int ids69Index18 = 18;
    public static int ids69Index19 = 19;
    public static int ids69Index20 = 20;
    public static int ids69Index21 = 21;
    public static int ids69Index22 = 22;
    public static int ids69Index23 = 23;
    public static int ids69Index24 = 24;
    public static int ids69Index25 = 25;
    public static int ids69Index26 = 26;
    public static int ids69Index27 = 27;
    public static int ids69Index28 = 28;
    public static int ids69Index29 = 29;
    public static int ids69Index30 = 30;
    public static int ids69Index31 = 31;
    public static int ids69Index32 = 32;
    public static int ids69Index33 = 33;
    public static int ids69Index34 = 34;
    public static int ids69Index35 = 35;
    public static int ids69Index36 = 36;
    public static int ids69Index37 = 37;
    public static int ids69Index38 = 38;
    public static int ids69Index39 = 39;
    public static int ids69Index40 = 40;
    public static int ids69Index41 = 41;
    public static int ids69Index42 = 42;
    public static int ids69Index43 = 43;
    public static int ids69Index44 = 44;
    public static int ids69Index45 = 45;
    public static int ids69Index46 = 46;
    public static int ids69Index47 = 47;
    public static int ids69Index48 = 48;
    public static int ids69Index49 = 49;
    public static int ids69Index50 = 50;
    public static int ids69Index51 = 51;
    public static int ids69Index52 = 52;
    public static int ids69Index53 = 53;
    public static int ids69Index54 = 54;
    public static int ids69Index55 = 55;
    public static int ids69Index56 = 56;
    public static int ids69Index57 = 57;
    public static int ids69Index58 = 58;
    public static int ids69Index59 = 59;
    public static int ids69Index60 = 60;
    public static int ids69Index61 = 61;
    /**
     * ids69Index62 reads 2130969689, the last entry before the unnamed positions 63 and 64, which
     * hold 2130969745 and 2130969756.
     */
    public static int ids69Index62 = 62;
    /**
     * After the gap the fields resume at 65, whose entry is 2130969820, and continue without a
     * break to 74, the final position.
     */
    public static int ids69Index65 = 65;
    public static int ids69Index66 = 66;
    public static int ids69Index67 = 67;
    public static int ids69Index68 = 68;
    public static int ids69Index69 = 69;
    public static int ids69Index70 = 70;
    public static int ids69Index71 = 71;
    public static int ids69Index72 = 72;
    public static int ids69Index73 = 73;
    public static int ids69Index74 = 74;
    /**
     * ids70 has three entries with fields 0 to 2.
     */
    public static int ids70Index0 = 0;
    public static int ids70Index1 = 1;
    public static int ids70Index2 = 2;
    /**
     * ids01 has nine entries, and no index field in this class refers to it; the same holds for
     * ids02, ids03 and ids06. Entries of such arrays can be reached only by a literal position or
     * by iterating the whole array.
     */
    public static int[] ids01 = new int[]{16842964, 16843919, 16844096, 2130969055, 2130969094, 2130969413, 2130969414, 2130969415, 2130969839};
    public static int[] ids02 = new int[]{2130969830, 2130969831, 2130969835, 2130969836};
    public static int[] ids03 = new int[]{2130969409, 2130969410, 2130969411};
    /**
     * ids04 holds 28 values in ascending order. Each has exactly one field, so adding or removing
     * an entry here would need every later ids04 field renumbered.
     */
    public static int[] ids04 = new int[]{2130968649, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969246, 2130969247, 2130969336, 2130969529, 2130969533, 2130969620, 2130969622, 2130970092, 2130970093};
    /**
     * ids05 has 16 entries; its first, 16843065, is the only one without an index field.
     */
    public static int[] ids05 = new int[]{16843065, 2130969227, 2130969271, 2130969274, 2130969279, 2130969545, 2130969770, 2130969772, 2130970049, 2130970052, 2130970069, 2130970102, 2130970108, 2130970110, 2130970111, 2130970112};
    public static int[] ids06 = new int[]{2130968622, 2130968669, 2130969055, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969231, 2130969539, 2130969611, 2130969636, 2130969638, 2130969639, 2130969715};
    /**
     * ids07 has five entries, and its last two values, 2130969745 and 2130969756, appear together
     * at the tail of several other arrays, such as ids08, ids10 and ids41.
     */
    public static int[] ids07 = new int[]{16843072, 2130968909, 2130969295, 2130969745, 2130969756};
    /**
     * ids08 holds 25 entries; the value at position 23 has no index field, unlike its neighbours.
     */
    public static int[] ids08 = new int[]{16843039, 16843040, 16843840, 2130968669, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130968705, 2130969203, 2130969467, 2130969468, 2130969469, 2130969636, 2130969638, 2130969639, 2130969643, 2130969745, 2130969756, 2130969769};
    public static int[] ids09 = new int[]{2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765};
    /**
     * ids10 holds 42 entries. Because it is sorted, a value inserted between existing entries
     * moves every later entry up by one, and that changes what the index fields past that point
     * select.
     */
    public static int[] ids10 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777, 2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968800, 2130968801, 2130968802, 2130968804, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130969078, 2130969228, 2130969250, 2130969256, 2130969718, 2130969745, 2130969756, 2130969775, 2130969969, 2130969984};
    public static int[] ids11 = new int[]{2130968775, 2130968796, 2130968797, 2130968798, 2130969742, 2130969788, 2130969790};
    public static int[] ids12 = new int[]{2130969270, 2130969273, 2130969275, 2130969277, 2130969278};
    public static int[] ids13 = new int[]{2130968816, 2130968819};
    public static int[] ids14 = new int[]{2130968817, 2130969501, 2130969743};
    /**
     * ids15 has 33 entries and no index fields.
     */
    public static int[] ids15 = new int[]{2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968950, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969127, 2130969197, 2130969532, 2130969726, 2130969728, 2130969840, 2130969852, 2130969854, 2130970019, 2130970021, 2130970022, 2130970029, 2130970030, 2130970033, 2130970036};
    public static int[] ids16 = new int[]{2130969347, 2130969348};
    public static int[] ids17 = new int[]{2130968669, 2130969636, 2130969643};
    public static int[] ids18 = new int[]{2130968831, 2130969055, 2130969117, 2130969118, 2130969228, 2130969775, 2130969780};
    public static int[] ids19 = new int[]{2130968693, 2130968694};
    public static int[] ids20 = new int[]{16842766, 2130968669, 2130968670, 2130968709, 2130969055, 2130969078, 2130969135, 2130969136, 2130969228, 2130969248, 2130969531, 2130969691, 2130969718, 2130969745, 2130969756, 2130969775, 2130970087};
    /**
     * ids21 is a single-element array whose value equals the first entry of ids19.
     */
    public static int[] ids21 = new int[]{2130968693};
    public static int[] ids22 = new int[]{2130968669, 2130969465, 2130969467, 2130969468, 2130969469};
    public static int[] ids23 = new int[]{2130969243, 2130969418};
    public static int[] ids24 = new int[]{16843017, 16843264, 2130969199};
    public static int[] ids25 = new int[]{2130969465, 2130969467, 2130969468, 2130969469, 2130969636, 2130969638, 2130969639, 2130969641, 2130969643};
    public static int[] ids26 = new int[]{2130969269, 2130969276, 2130970065, 2130970067, 2130970068};
    public static int[] ids27 = new int[]{2130968917, 2130968918, 2130968933, 2130969274, 2130969278};
    public static int[] ids28 = new int[]{2130968662, 2130968663, 2130968664, 2130968665, 2130968669};
    public static int[] ids29 = new int[]{2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    public static int[] ids30 = new int[]{16843296, 16843916, 2130969045, 2130969783, 2130969784, 2130969785, 2130969786};
    public static int[] ids31 = new int[]{16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968960, 2130969055, 2130969249, 2130969251, 2130969253, 2130969254, 2130969257, 2130969258, 2130969630, 2130969718, 2130969745, 2130969756, 2130969843, 2130969844, 2130970035};
    public static int[] ids32 = new int[]{16842766, 16843027, 2130968742, 2130969282, 2130969745, 2130969756};
    public static int[] ids33 = new int[]{16842766, 16843027, 2130968774, 2130969282, 2130969742, 2130969745, 2130969756, 2130969790};
    public static int[] ids34 = new int[]{16843277, 2130968669, 2130968990, 2130968991, 2130968992, 2130968993, 2130969618, 2130969702, 2130970125, 2130970126, 2130970127};
    public static int[] ids35 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969292, 2130969306, 2130969307, 2130969314, 2130969315, 2130969320};
    public static int[] ids36 = new int[]{16843237, 2130968750, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130969718, 2130969745, 2130969756, 2130969832, 2130969843, 2130969844};
    public static int[] ids37 = new int[]{16843015, 2130968734, 2130968736, 2130968738, 2130968739, 2130968745, 2130968766, 2130968783, 2130969082, 2130969089, 2130970089};
    public static int[] ids38 = new int[]{2130969833, 2130969834};
    public static int[] ids39 = new int[]{2130969018, 2130969020, 2130969021, 2130969023, 2130969338};
    /**
     * ids40 holds the two values found at positions 5 and 10 of ids37, yet its own positions are 0
     * and 1.
     */
    public static int[] ids40 = new int[]{2130968745, 2130970089};
    public static int[] ids41 = new int[]{2130969745, 2130969756};
    public static int[] ids42 = new int[]{2130968987, 2130969842};
    public static int[] ids43 = new int[]{2130969994, 2130969995, 2130969996, 2130969997, 2130970054, 2130970055, 2130970056};
    public static int[] ids44 = new int[]{16843958, 16844144, 16844159, 2130969195, 2130969417};
    public static int[] ids45 = new int[]{16842804, 16844159, 2130969417};
    public static int[] ids46 = new int[]{2130968669, 2130968818, 2130969327};
    public static int[] ids47 = new int[]{2130969438, 2130969440, 2130969611, 2130969853, 2130970020};
    public static int[] ids48 = new int[]{16843093, 16843097, 16843173, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969102, 2130969116, 2130969466, 2130969745};
    public static int[] ids49 = new int[]{2130968615, 2130968669, 2130969055, 2130969244, 2130969245, 2130969252, 2130969290, 2130969291, 2130969293, 2130969296, 2130969298, 2130969299, 2130969303, 2130969304, 2130969305, 2130969317, 2130969318, 2130969319, 2130969320, 2130969331, 2130969332, 2130969335, 2130969536, 2130969538};
    public static int[] ids50 = new int[]{2130968830, 2130968942, 2130969094, 2130969101, 2130969103, 2130969104, 2130969220, 2130969221, 2130969301, 2130969313, 2130969540, 2130969636, 2130969641, 2130969643, 2130969729, 2130969745, 2130969756, 2130969850};
    /**
     * ids51 has 38 entries and no index fields in this class.
     */
    public static int[] ids51 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968712, 2130969020, 2130969021, 2130969043, 2130969055, 2130969075, 2130969220, 2130969291, 2130969294, 2130969297, 2130969298, 2130969299, 2130969300, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969316, 2130969318, 2130969320, 2130969321, 2130969538, 2130969745, 2130969756, 2130969827, 2130969846, 2130969847, 2130969848, 2130969849, 2130970044};
    public static int[] ids52 = new int[]{2130969501};
    public static int[] ids53 = new int[]{2130969546, 2130970091};
    public static int[] ids54 = new int[]{2130969283};
    public static int[] ids55 = new int[]{2130968701};
    public static int[] ids56 = new int[]{16842804, 16843039, 16843087, 16843088, 2130968669, 2130968996, 2130968998, 2130969055, 2130969198, 2130969229, 2130969413, 2130969414, 2130969611, 2130969843, 2130969844, 2130969966, 2130970018};
    public static int[] ids57 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638, 2130968652, 2130968659, 2130968669, 2130968820, 2130968908, 2130968997, 2130969204, 2130969220, 2130969229, 2130969259, 2130969340, 2130969698, 2130969699, 2130969730, 2130969731, 2130969732, 2130969851, 2130969861, 2130970088, 2130970100};
    public static int[] ids58 = new int[]{2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965};
    public static int[] ids59 = new int[]{2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130969745, 2130969756, 2130969843, 2130969844};
    public static int[] ids60 = new int[]{16843039, 16843040, 16843840, 2130968669, 2130968695, 2130968954, 2130969745, 2130969756};
    /**
     * ids61 has 41 entries and no index fields; its first six values are below 2130968767 and the
     * rest rise from there.
     */
    public static int[] ids61 = new int[]{16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968767, 2130969218, 2130969219, 2130969330, 2130969333, 2130969547, 2130969991, 2130969992, 2130969993, 2130969998, 2130969999, 2130970000, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970012, 2130970013, 2130970014, 2130970015, 2130970049, 2130970050, 2130970051, 2130970053, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970066, 2130970068};
    public static int[] ids62 = new int[]{2130969793, 2130969794, 2130969795};
    public static int[] ids63 = new int[]{16843039, 2130968613, 2130968641, 2130968666, 2130968669, 2130968670, 2130969055, 2130969527, 2130969745, 2130969756};
    /**
     * ids64 is a one-element array paired with ids64Index0.
     */
    public static int[] ids64 = new int[]{2130970114};
    /**
     * ids65 holds only 2130970089, which is also the last entry of ids37 and of ids40.
     */
    public static int[] ids65 = new int[]{2130970089};
    public static int[] ids66 = new int[]{16842754, 16842994, 16843087};
    /**
     * ids67 holds 27 entries whose values mostly rise by one but skip at three points, after
     * 2130969894, 2130969897 and 2130969897's successor 2130969897 plus one is missing too, so
     * positions must come from the index fields.
     */
    public static int[] ids67 = new int[]{2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969896, 2130969897, 2130969899, 2130969900, 2130969901};
    public static int[] ids68 = new int[]{2130969974};
    /**
     * ids69 holds 75 entries; the two at positions 63 and 64 have no index fields.
     */
    public static int[] ids69 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968974, 2130968975, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969090, 2130969091, 2130969100, 2130969223, 2130969224, 2130969225, 2130969226, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969662, 2130969663, 2130969664, 2130969687, 2130969688, 2130969689, 2130969745, 2130969756, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969858, 2130969859, 2130969860};
    public static int[] ids70 = new int[]{16842804, 2130969076, 2130969077};
    /**
     * ids71 has nine entries and, like ids65 and ids66, no index field.
     */
    public static int[] ids71 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969774};
}
