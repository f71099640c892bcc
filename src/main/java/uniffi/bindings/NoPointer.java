package uniffi.bindings;

/**
 * A type to represent an interface with no [Pointer]
 */
public final class NoPointer {
    
    /**
     * Single shared instance; the private constructor keeps it the only one, so identity
     * comparison against it is reliable.
     */
    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {}
}
