package runtime;

/**
 * Marker type that tells constructors apart; it is never instantiated.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
