// Stand-in for the game SDK's RandomUtils.
package com.cmcm.cmgame.utils;

import java.util.Random;

public final class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** A number from min (inclusive) to max (exclusive). */
    public static int nextIntBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
