/*
 * Holds one Platform, built by PlatformFactory when the class initialises, and exposes it through
 * getPlatform. DEFAULT is a serializable Proxy whose compute forwards to that instance, so code
 * holding DEFAULT reaches whatever the factory produced.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformFactory;
import runtime.ConstructorMarker;

public abstract class Platform {
    public static final Proxy DEFAULT = new Proxy((ConstructorMarker)null);

    private static final Platform platform = PlatformFactory.INSTANCE.createPlatform();

    public static final Platform getPlatform() {
        return platform;
    }

    public abstract int compute();

    // Delegates every call to the shared platform instance.
    public static final class Proxy extends Platform implements Serializable {
        private Proxy() {
        }

        @Override
        public int compute() {
            return Platform.getPlatform().compute();
        }

        /**
         * Public entry point for building the Proxy; the marker is ignored and the private
         * constructor does the work.
         */
        public Proxy(ConstructorMarker marker) {
            this();
        }
    }
}
