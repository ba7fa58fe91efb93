package foundation.util;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random int from 0 to max - 1; 0 when max is not positive.
     */
    public static int getRandom(int max) {
        return max <= 0 ? 0 : RANDOM.nextInt(max);
    }
}
