/*
 * callbacks.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Serves the two callback interfaces of uniffi.bindings, DocumentProgressSink and
 * HttpSessionSource:
 *   uniffi_bindings_fn_init_callback_vtable_documentprogresssink and
 *   uniffi_bindings_fn_init_callback_vtable_httpsessionsource keep the vtable pointer that the
 *   bindings register when uniffi.bindings.UniffiLib loads (the bindings keep the structure alive);
 *   http_server.c and document.c call through them.
 *   uniffi_bindings_fn_method_documentprogresssink_is_cancelled, _on_progress and
 *   uniffi_bindings_fn_method_httpsessionsource_catalog are the methods of an implementation on
 *   this library's side; none is served yet: each drops its handle clone and buffers and sets an
 *   error status (code 2, "stand-in does not serve <function>"). To serve one, replace its body.
 */
#include "uniffi_runtime.h"

#include <stddef.h>

const UniffiVTableCallbackInterfaceDocumentProgressSink *registered_documentprogresssink_vtable = NULL;
const UniffiVTableCallbackInterfaceHttpSessionSource *registered_httpsessionsource_vtable = NULL;

UNIFFI_EXPORT void uniffi_bindings_fn_init_callback_vtable_documentprogresssink(
    const UniffiVTableCallbackInterfaceDocumentProgressSink *vtable)
{
    registered_documentprogresssink_vtable = vtable;
}

UNIFFI_EXPORT void uniffi_bindings_fn_init_callback_vtable_httpsessionsource(
    const UniffiVTableCallbackInterfaceHttpSessionSource *vtable)
{
    registered_httpsessionsource_vtable = vtable;
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_documentprogresssink_is_cancelled(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_DOCUMENTPROGRESSSINK);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_documentprogresssink_on_progress(
    uint64_t ptr, RustBuffer expression_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_DOCUMENTPROGRESSSINK);
    rb_drop(expression_json);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_httpsessionsource_catalog(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_HTTPSESSIONSOURCE);
    unserved(out_status, __func__);
    return rb_empty();
}
