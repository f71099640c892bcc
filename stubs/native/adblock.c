/*
 * adblock.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the AdblockEngine object: its constructors and methods, as uniffi_bindings_fn_<name>
 * for these names:
 *   constructor_adblockengine_deserialize, constructor_adblockengine_from_rules,
 *   method_adblockengine_check_request, method_adblockengine_cosmetic_resources,
 *   method_adblockengine_hidden_class_id_selectors, method_adblockengine_serialize.
 *
 * None is served yet. Each function drops what it was handed (a method's handle is a clone made
 * for the call; buffer arguments belong to the callee) and sets an error status: code 2 with
 * error_buf holding "stand-in does not serve <function>", which the bindings raise as
 * InternalException; it returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_adblockengine_deserialize(
    RustBuffer bytes, RustCallStatus *out_status)
{
    rb_drop(bytes);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_adblockengine_from_rules(
    RustBuffer rules_json, RustCallStatus *out_status)
{
    rb_drop(rules_json);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_check_request(
    uint64_t ptr, RustBuffer url, RustBuffer source_url, RustBuffer request_type,
    RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    rb_drop(url);
    rb_drop(source_url);
    rb_drop(request_type);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_cosmetic_resources(
    uint64_t ptr, RustBuffer url, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    rb_drop(url);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_hidden_class_id_selectors(
    uint64_t ptr, RustBuffer classes, RustBuffer ids, RustBuffer exceptions,
    RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    rb_drop(classes);
    rb_drop(ids);
    rb_drop(exceptions);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_serialize(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    unserved(out_status, __func__);
    return rb_empty();
}
