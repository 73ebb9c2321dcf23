package app.util;

/**
 * Marks a lazy value that has not been computed yet, so that a computed null is told apart.
 */
final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
