/*
 * Integer mode codes shared across the code as plain ints, covering 1 to 23 except 12 and 14.
 * Comparing against these names rather than literals keeps each code defined in one place.
 */
package practice.callback;

public class ModeConstants {
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_9 = 9;
    public static final int MODE_10 = 10;
    public static final int MODE_11 = 11;
    public static final int MODE_13 = 13;
    public static final int MODE_15 = 15;
    public static final int MODE_16 = 16;
    public static final int MODE_17 = 17;
    public static final int MODE_18 = 18;
    public static final int MODE_19 = 19;
    public static final int MODE_20 = 20;
    public static final int MODE_21 = 21;
    public static final int MODE_22 = 22;
    public static final int MODE_23 = 23;

    /**
     * The private constructor keeps this a constant holder that is never instantiated.
     */
    private ModeConstants() {}
}
