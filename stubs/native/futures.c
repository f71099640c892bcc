/*
 * futures.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the async-call functions that uniffi.bindings and uniffi.translator declare,
 * ffi_<package>_rust_future_{poll,complete,cancel,free}_<type>. No function of the core is async,
 * so no future handle is ever made: poll reports "ready" at once (so a waiter moves on to
 * complete), complete sets an error status, cancel and free do nothing. The return types are
 * the widths of the Java ones JNA calls with (u8 as byte, u16 as short, u32 as int).
 */
#include "uniffi_runtime.h"

/* The poll result that tells the waiter to call complete. */
#define UNIFFI_RUST_FUTURE_POLL_READY 0

static void future_poll(UniffiRustFutureContinuationCallback callback, uint64_t data)
{
    if (callback != NULL) {
        callback(data, UNIFFI_RUST_FUTURE_POLL_READY);
    }
}

/* ---- uniffi.bindings: rust_future_poll ---- */

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_f32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_f64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_i16(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_i32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_i64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_i8(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_rust_buffer(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_u16(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_u32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_u64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_u8(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_bindings_rust_future_poll_void(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

/* ---- uniffi.bindings: rust_future_complete ---- */

UNIFFI_EXPORT float ffi_bindings_rust_future_complete_f32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0.0f;
}

UNIFFI_EXPORT double ffi_bindings_rust_future_complete_f64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0.0;
}

UNIFFI_EXPORT int16_t ffi_bindings_rust_future_complete_i16(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int32_t ffi_bindings_rust_future_complete_i32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int64_t ffi_bindings_rust_future_complete_i64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int8_t ffi_bindings_rust_future_complete_i8(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT RustBuffer ffi_bindings_rust_future_complete_rust_buffer(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT uint16_t ffi_bindings_rust_future_complete_u16(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int32_t ffi_bindings_rust_future_complete_u32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint64_t ffi_bindings_rust_future_complete_u64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint8_t ffi_bindings_rust_future_complete_u8(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_complete_void(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
}

/* ---- uniffi.bindings: rust_future_cancel ---- */

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_f32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_f64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_i16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_i32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_i64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_i8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_rust_buffer(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_u16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_u32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_u64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_u8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_cancel_void(uint64_t handle)
{
    (void)handle;
}

/* ---- uniffi.bindings: rust_future_free ---- */

UNIFFI_EXPORT void ffi_bindings_rust_future_free_f32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_f64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_i16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_i32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_i64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_i8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_rust_buffer(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_u16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_u32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_u64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_u8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_bindings_rust_future_free_void(uint64_t handle)
{
    (void)handle;
}

/* ---- uniffi.translator: rust_future_poll ---- */

UNIFFI_EXPORT void ffi_translator_rust_future_poll_f32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_f64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_i16(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_i32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_i64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_i8(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_rust_buffer(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_u16(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_u32(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_u64(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_u8(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

UNIFFI_EXPORT void ffi_translator_rust_future_poll_void(uint64_t handle, UniffiRustFutureContinuationCallback callback, uint64_t callback_data)
{
    (void)handle;
    future_poll(callback, callback_data);
}

/* ---- uniffi.translator: rust_future_complete ---- */

UNIFFI_EXPORT float ffi_translator_rust_future_complete_f32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0.0f;
}

UNIFFI_EXPORT double ffi_translator_rust_future_complete_f64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0.0;
}

UNIFFI_EXPORT int16_t ffi_translator_rust_future_complete_i16(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int32_t ffi_translator_rust_future_complete_i32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int64_t ffi_translator_rust_future_complete_i64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int8_t ffi_translator_rust_future_complete_i8(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT RustBuffer ffi_translator_rust_future_complete_rust_buffer(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT uint16_t ffi_translator_rust_future_complete_u16(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT int32_t ffi_translator_rust_future_complete_u32(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint64_t ffi_translator_rust_future_complete_u64(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint8_t ffi_translator_rust_future_complete_u8(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void ffi_translator_rust_future_complete_void(uint64_t handle, RustCallStatus *out_status)
{
    (void)handle;
    unserved(out_status, __func__);
}

/* ---- uniffi.translator: rust_future_cancel ---- */

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_f32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_f64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_i16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_i32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_i64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_i8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_rust_buffer(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_u16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_u32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_u64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_u8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_cancel_void(uint64_t handle)
{
    (void)handle;
}

/* ---- uniffi.translator: rust_future_free ---- */

UNIFFI_EXPORT void ffi_translator_rust_future_free_f32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_f64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_i16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_i32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_i64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_i8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_rust_buffer(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_u16(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_u32(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_u64(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_u8(uint64_t handle)
{
    (void)handle;
}

UNIFFI_EXPORT void ffi_translator_rust_future_free_void(uint64_t handle)
{
    (void)handle;
}
