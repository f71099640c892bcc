/*
 * http_server.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the local HTTP server: start_http_server and the HttpServerHandle method, as
 * uniffi_bindings_fn_<name> for these names:
 *   func_start_http_server, method_httpserverhandle_stop.
 *
 * None is served yet. Each function drops what it was handed (a method's handle is a clone made
 * for the call; buffer arguments belong to the callee) and sets an error status: code 2 with
 * error_buf holding "stand-in does not serve <function>", which the bindings raise as
 * InternalException; it returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_func_start_http_server(
    RustBuffer data_dir, uint64_t port, RustCallStatus *out_status)
{
    rb_drop(data_dir); /* carries the lowered HttpServerConfig */
    (void)port; /* carries the HttpSessionSource handle (an object of the Kotlin side) */
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_httpserverhandle_stop(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_HTTPSERVERHANDLE);
    unserved(out_status, __func__);
}
