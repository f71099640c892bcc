/*
 * Empty abstract class with no members, so it cannot be instantiated.
 */
package uniffi.translator_align;

public abstract class FfiConverterTypeDocumentDetection {}
