/*
 * Empty abstract class that implements the FfiConverterRustBuffer interface.
 */
package uniffi.translator_core;

public abstract class FfiConverterTypeSelectionView implements FfiConverterRustBuffer {}
