package uniffi.translator_translate;

/**
 * Holds no members.
 */
public final class UniffiRustCallStatus$Companion {
}
