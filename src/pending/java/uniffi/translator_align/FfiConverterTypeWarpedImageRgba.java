package uniffi.translator_align;

/**
 * Holds only a shared singleton; no conversion methods are declared.
 */
public final class FfiConverterTypeWarpedImageRgba {
    public static final FfiConverterTypeWarpedImageRgba INSTANCE = new FfiConverterTypeWarpedImageRgba();
}
