package uniffi.translator;

/**
 * Turns a serialized error buffer from a failed native call into a typed error E.
 */
public interface UniffiRustCallStatusErrorHandler<E> {
    E lift(RustBuffer.ByValue errorBuf);
}
