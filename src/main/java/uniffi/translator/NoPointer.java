package uniffi.translator;

/**
 * A type to represent an interface with no [Pointer]
 */
public final class NoPointer {
    /**
     * Sole instance, guaranteed by the private constructor; pass it where a constructor needs a
     * marker instead of a pointer.
     */
    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {}
}
