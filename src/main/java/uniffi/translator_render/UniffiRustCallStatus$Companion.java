package uniffi.translator_render;

/**
 * Holds no members.
 */
public final class UniffiRustCallStatus$Companion {
}
