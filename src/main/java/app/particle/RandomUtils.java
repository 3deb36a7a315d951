package app.particle;

import java.util.Random;

/**
 *@Title: RandomUtils
 */
public class RandomUtils {
    private static final Random random = new Random();

    /**
     * The argument order is max, then min. The result is in [min, max], each value equally
     * likely; max must not be below min.
     */
    public static int randomInRange(int max, int min) {
        return random.nextInt(max - min + 1) + min;
    }
}
