package app.random;

import java.util.Random;

/**
 * Holds one Random per thread; get() creates it on first use.
 */
public final class RandomStorage extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
