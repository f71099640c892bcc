/*
 * objects.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Serves the handle functions of the eight object types of uniffi.bindings:
 * uniffi_bindings_fn_clone_<type> and uniffi_bindings_fn_free_<type> for adblockengine,
 * cataloghandle, documentprogresssink, httpserverhandle, httpsessionsource, liveplanartracker,
 * livescreentracker and ocrimage. They work on the handle table of uniffi_runtime.c: clone adds
 * a reference and returns the same handle, free drops one and destroys the object at zero. A
 * handle that is unknown, or of another type, gives an error status (code 2) and no crash.
 */
#include "uniffi_runtime.h"

static uint64_t object_clone(uint64_t handle, ObjectKind kind, RustCallStatus *status,
                             const char *function)
{
    if (handle_clone(handle, kind) != 0) {
        status_fail(status, function, "unknown handle");
        return 0;
    }
    return handle;
}

static void object_free(uint64_t handle, ObjectKind kind, RustCallStatus *status,
                        const char *function)
{
    if (handle_release(handle, kind) != 0) {
        status_fail(status, function, "unknown handle");
    }
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_adblockengine(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_ADBLOCKENGINE, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_adblockengine(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_ADBLOCKENGINE, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_cataloghandle(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_CATALOGHANDLE, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_cataloghandle(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_CATALOGHANDLE, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_documentprogresssink(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_DOCUMENTPROGRESSSINK, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_documentprogresssink(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_DOCUMENTPROGRESSSINK, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_httpserverhandle(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_HTTPSERVERHANDLE, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_httpserverhandle(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_HTTPSERVERHANDLE, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_httpsessionsource(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_HTTPSESSIONSOURCE, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_httpsessionsource(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_HTTPSESSIONSOURCE, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_liveplanartracker(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_LIVEPLANARTRACKER, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_liveplanartracker(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_LIVEPLANARTRACKER, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_livescreentracker(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_LIVESCREENTRACKER, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_livescreentracker(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_LIVESCREENTRACKER, out_status, __func__);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_clone_ocrimage(uint64_t ptr, RustCallStatus *out_status)
{
    return object_clone(ptr, KIND_OCRIMAGE, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_free_ocrimage(uint64_t ptr, RustCallStatus *out_status)
{
    object_free(ptr, KIND_OCRIMAGE, out_status, __func__);
}
