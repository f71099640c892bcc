/*
 * language.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports language detection and transliteration, as uniffi_bindings_fn_<name> for these names:
 *   func_detect_language_record, func_detect_language_robust_code_record,
 *   func_transliterate_with_policy_record.
 *
 * None is served yet. Each function drops what it was handed (a method's handle is a clone made
 * for the call; buffer arguments belong to the callee) and sets an error status: code 2 with
 * error_buf holding "stand-in does not serve <function>", which the bindings raise as
 * InternalException; it returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_detect_language_record(
    RustBuffer text, RustBuffer primary_language_tags_json, RustCallStatus *out_status)
{
    rb_drop(text);
    rb_drop(primary_language_tags_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_detect_language_robust_code_record(
    RustBuffer text, RustBuffer secondary_language_tags_json, RustBuffer none_language_tag,
    RustCallStatus *out_status)
{
    rb_drop(text);
    rb_drop(secondary_language_tags_json);
    rb_drop(none_language_tag);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_transliterate_with_policy_record(
    RustBuffer text, RustBuffer hint, RustBuffer policy, RustBuffer artifact, int8_t source_nfkd,
    RustCallStatus *out_status)
{
    rb_drop(text);
    rb_drop(hint);
    rb_drop(policy);
    rb_drop(artifact);
    (void)source_nfkd;
    unserved(out_status, __func__);
    return rb_empty();
}
