package app.random;

import java.util.Random;

/**
 * A Platform whose numbers come from a java.util.Random supplied by the subclass.
 */
public abstract class RandomSource extends Platform {
    public abstract Random createRandom();

    @Override
    public int compute() {
        return createRandom().nextInt();
    }
}
