/*
 * Supplies Random instances from a RandomStorage held per instance, passing each one through a
 * not-null check before returning it.
 */
package app.random;

import java.util.Random;

import runtime.NullChecks;

public final class DefaultRandomSource extends RandomSource {
    private final RandomStorage implStorage = new RandomStorage();

    @Override
    public Random createRandom() {
        Random obj = this.implStorage.get();
        NullChecks.checkExpressionNotNull(obj, "implStorage.get()");
        return obj;
    }
}
