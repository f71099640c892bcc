/*
 * Declares an empty abstract class with no fields or methods.
 */
package uniffi.translator_render;

public abstract class FfiConverterSequenceTypePositionedWord {
}
