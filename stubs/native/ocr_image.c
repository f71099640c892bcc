/*
 * ocr_image.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the OcrImage method retranslate_into and the function render_translated_overlay, as
 * uniffi_bindings_fn_<name> for these names (ocr.c serves the other OcrImage functions):
 *   func_render_translated_overlay, method_ocrimage_retranslate_into.
 *
 * None is served yet. Each function drops what it was handed (a method's handle is a clone made
 * for the call; buffer arguments belong to the callee) and sets an error status: code 2 with
 * error_buf holding "stand-in does not serve <function>", which the bindings raise as
 * InternalException; it returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_render_translated_overlay(
    RustBuffer options_json, RustBuffer image, float jpeg_quality, RustCallStatus *out_status)
{
    rb_drop(options_json);
    rb_drop(image);
    (void)jpeg_quality;
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_ocrimage_retranslate_into(
    uint64_t ptr, uint64_t detection_scale, RustBuffer boxes, RustBuffer glossary_json,
    RustBuffer options_json, float jpeg_quality, uint64_t out_rgba, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_OCRIMAGE);
    (void)detection_scale;
    rb_drop(boxes);
    rb_drop(glossary_json);
    rb_drop(options_json);
    (void)jpeg_quality;
    (void)out_rgba;
    unserved(out_status, __func__);
    return rb_empty();
}
