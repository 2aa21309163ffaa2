package runtime;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
