/*
 * live_trackers.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the LivePlanarTracker and LiveScreenTracker objects: their constructors and methods,
 * as uniffi_bindings_fn_<name> for these names:
 *   constructor_liveplanartracker_new, constructor_livescreentracker_new,
 *   method_liveplanartracker_clear_overlay, method_liveplanartracker_last_acquire_telemetry,
 *   method_liveplanartracker_raw_address_for_jni, method_liveplanartracker_reset,
 *   method_liveplanartracker_set_languages, method_liveplanartracker_set_target_mode,
 *   method_livescreentracker_clear_overlay, method_livescreentracker_raw_address_for_jni,
 *   method_livescreentracker_reset, method_livescreentracker_set_languages,
 *   method_livescreentracker_set_region.
 *
 * None is served yet. Each function drops what it was handed (a method's handle is a clone made
 * for the call; buffer arguments belong to the callee) and sets an error status: code 2 with
 * error_buf holding "stand-in does not serve <function>", which the bindings raise as
 * InternalException; it returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_liveplanartracker_new(
    uint64_t bridge, RustCallStatus *out_status)
{
    handle_consume(bridge, KIND_CATALOGHANDLE); /* the CatalogHandle, cloned for the call */
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_livescreentracker_new(
    uint64_t bridge, RustCallStatus *out_status)
{
    handle_consume(bridge, KIND_CATALOGHANDLE); /* the CatalogHandle, cloned for the call */
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_liveplanartracker_clear_overlay(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_liveplanartracker_last_acquire_telemetry(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_method_liveplanartracker_raw_address_for_jni(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_liveplanartracker_reset(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_liveplanartracker_set_languages(
    uint64_t ptr, RustBuffer source_language_tag, RustBuffer target_language_tag,
    int8_t capture_sync, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    rb_drop(source_language_tag);
    rb_drop(target_language_tag);
    (void)capture_sync;
    unserved(out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_liveplanartracker_set_target_mode(
    uint64_t ptr, RustBuffer mode, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVEPLANARTRACKER);
    rb_drop(mode);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_livescreentracker_clear_overlay(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVESCREENTRACKER);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_method_livescreentracker_raw_address_for_jni(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVESCREENTRACKER);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_livescreentracker_reset(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVESCREENTRACKER);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_livescreentracker_set_languages(
    uint64_t ptr, RustBuffer source_language_tag, RustBuffer target_language_tag,
    int8_t capture_sync, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVESCREENTRACKER);
    rb_drop(source_language_tag);
    rb_drop(target_language_tag);
    (void)capture_sync;
    unserved(out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_livescreentracker_set_region(
    uint64_t ptr, RustBuffer payload, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_LIVESCREENTRACKER);
    rb_drop(payload);
    unserved(out_status, __func__);
}
