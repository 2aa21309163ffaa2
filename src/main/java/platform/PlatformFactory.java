/*
 * Single-instance factory: the private constructor leaves INSTANCE as the only one, and each
 * createPlatform call builds a new DefaultRandomSource.
 */
package platform;

import app.random.DefaultRandomSource;
import app.random.Platform;

/**
 * Creates the Platform that Platform.getPlatform() returns.
 */
public final class PlatformFactory {
    public static final PlatformFactory INSTANCE = new PlatformFactory();

    private PlatformFactory() {
    }

    public Platform createPlatform() {
        return new DefaultRandomSource();
    }
}
