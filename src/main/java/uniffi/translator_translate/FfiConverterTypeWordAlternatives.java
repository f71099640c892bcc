/*
 * Declares an empty abstract class implementing FfiConverterRustBuffer, with no own members.
 */
package uniffi.translator_translate;

public abstract class FfiConverterTypeWordAlternatives implements FfiConverterRustBuffer {
}
