/*
 * rustbuffers.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the buffer functions of the six binding packages, whichever each package's UniffiLib
 * declares: ffi_<package>_rustbuffer_alloc, _free, _from_bytes and _reserve. All of them share one
 * malloc-based allocator (uniffi_runtime.c), so a buffer made through one package may be freed
 * through another, as the bindings do when one call mixes packages' buffer types.
 */
#include "uniffi_runtime.h"

/* The shared bodies; each exported function below names its package. */

static RustBuffer buffer_alloc(uint64_t size, RustCallStatus *status, const char *function)
{
    RustBuffer buf = rb_alloc(size);
    if (buf.data == NULL) {
        status_fail(status, function, "out of memory");
    }
    return buf;
}

static RustBuffer buffer_from_bytes(ForeignBytes bytes, RustCallStatus *status, const char *function)
{
    if (bytes.len < 0 || (bytes.len > 0 && bytes.data == NULL)) {
        status_fail(status, function, "bad ForeignBytes");
        return rb_empty();
    }
    RustBuffer buf = rb_from_bytes(bytes.data, (size_t)bytes.len);
    if (buf.data == NULL) {
        status_fail(status, function, "out of memory");
    }
    return buf;
}

static RustBuffer buffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *status,
                                 const char *function)
{
    RustBuffer grown = rb_reserve(buf, additional);
    if (grown.data == NULL) {
        /* The old buffer stays valid and owned by the caller. */
        status_fail(status, function, "out of memory");
    }
    return grown;
}

/* ---- uniffi.bindings ---- */

UNIFFI_EXPORT RustBuffer ffi_bindings_rustbuffer_alloc(uint64_t size, RustCallStatus *out_status)
{
    return buffer_alloc(size, out_status, __func__);
}

UNIFFI_EXPORT void ffi_bindings_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}

UNIFFI_EXPORT RustBuffer ffi_bindings_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *out_status)
{
    return buffer_from_bytes(bytes, out_status, __func__);
}

UNIFFI_EXPORT RustBuffer ffi_bindings_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *out_status)
{
    return buffer_reserve(buf, additional, out_status, __func__);
}

/* ---- uniffi.translator ---- */

UNIFFI_EXPORT RustBuffer ffi_translator_rustbuffer_alloc(uint64_t size, RustCallStatus *out_status)
{
    return buffer_alloc(size, out_status, __func__);
}

UNIFFI_EXPORT void ffi_translator_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}

UNIFFI_EXPORT RustBuffer ffi_translator_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *out_status)
{
    return buffer_from_bytes(bytes, out_status, __func__);
}

UNIFFI_EXPORT RustBuffer ffi_translator_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *out_status)
{
    return buffer_reserve(buf, additional, out_status, __func__);
}

/* ---- uniffi.translator_core ---- */

UNIFFI_EXPORT RustBuffer ffi_translator_core_rustbuffer_alloc(uint64_t size, RustCallStatus *out_status)
{
    return buffer_alloc(size, out_status, __func__);
}

UNIFFI_EXPORT void ffi_translator_core_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}

/* ---- uniffi.translator_align ---- */

UNIFFI_EXPORT RustBuffer ffi_translator_align_rustbuffer_alloc(uint64_t size, RustCallStatus *out_status)
{
    return buffer_alloc(size, out_status, __func__);
}

UNIFFI_EXPORT void ffi_translator_align_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}

/* ---- uniffi.translator_render ---- */

UNIFFI_EXPORT void ffi_translator_render_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}

/* ---- uniffi.translator_translate ---- */

UNIFFI_EXPORT void ffi_translator_translate_rustbuffer_free(RustBuffer buf, RustCallStatus *out_status)
{
    (void)out_status;
    rb_drop(buf);
}
