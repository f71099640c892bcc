package uniffi.bindings;

/**
 * Marker for the constructor that builds an object with no native handle, e.g. a test fake.
 */
public final class NoHandle {

    public static final NoHandle INSTANCE = new NoHandle();

    /**
     * Private, so INSTANCE is the only value. It carries no data.
     */
    private NoHandle() {}

}
