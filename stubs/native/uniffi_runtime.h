/*
 * uniffi_runtime.h: shared declarations of the stand-in for the app's native core library
 * `bindings` (libbindings.so). Written for this project; it is not the app's core. The stand-in
 * exports every native that the uniffi bindings (uniffi.bindings, uniffi.translator,
 * uniffi.translator_core, uniffi.translator_align, uniffi.translator_render,
 * uniffi.translator_translate) bind through JNA, plus the JNI functions of NativeBitmap.
 *
 * This header declares the C shapes of uniffi's FFI structs as JNA lays them out, the status
 * helpers, the buffer allocator, a reader and writer for uniffi's big-endian serialization format
 * and the object handle table. uniffi_runtime.c implements them.
 */
#ifndef BINDINGS_STAND_IN_UNIFFI_RUNTIME_H
#define BINDINGS_STAND_IN_UNIFFI_RUNTIME_H

#include <stddef.h>
#include <stdint.h>

/* Marks the functions the library exports; it is built with -fvisibility=hidden. */
#define UNIFFI_EXPORT __attribute__((visibility("default")))

/* RustBuffer, passed and returned by value: @FieldOrder("capacity", "len", "data") in every package. */
typedef struct RustBuffer {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
} RustBuffer;

/* ForeignBytes, passed by value to rustbuffer_from_bytes: bytes that the JVM side owns. */
typedef struct ForeignBytes {
    int32_t len;
    const uint8_t *data;
} ForeignBytes;

/* UniffiRustCallStatus, passed by pointer: @FieldOrder("code", "error_buf"). */
typedef struct RustCallStatus {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

#define UNIFFI_CALL_SUCCESS 0
#define UNIFFI_CALL_ERROR 1
#define UNIFFI_CALL_UNEXPECTED_ERROR 2

/* The contract version that every *_uniffi_contract_version function returns. */
#define UNIFFI_CONTRACT_VERSION 30

/* Callbacks that JNA passes as function pointers. */
typedef void (*UniffiRustFutureContinuationCallback)(uint64_t data, int8_t poll_result);
typedef void (*UniffiCallbackInterfaceFree)(uint64_t handle);
typedef uint64_t (*UniffiCallbackInterfaceClone)(uint64_t handle);

/*
 * Callback interface vtables (JNA Structures, passed by reference). The layout written here is the
 * one assumed from uniffi's template for contract version 30: the free and clone slots, then one
 * slot per trait method in declaration order, each taking the handle, the method's arguments, a
 * pointer to the return value and a call status. Both agree with the Kotlin
 * UniffiVTableCallbackInterface* field order and callback signatures.
 */
typedef struct UniffiVTableCallbackInterfaceDocumentProgressSink {
    UniffiCallbackInterfaceFree uniffi_free;
    UniffiCallbackInterfaceClone uniffi_clone;
    void (*on_progress)(uint64_t handle, RustBuffer event, void *out_return, RustCallStatus *status);
    void (*is_cancelled)(uint64_t handle, int8_t *out_return, RustCallStatus *status);
} UniffiVTableCallbackInterfaceDocumentProgressSink;

typedef struct UniffiVTableCallbackInterfaceHttpSessionSource {
    UniffiCallbackInterfaceFree uniffi_free;
    UniffiCallbackInterfaceClone uniffi_clone;
    /* uniffi_bindings_fn_method_httpsessionsource_catalog returns a RustBuffer, so this slot does too. */
    void (*catalog)(uint64_t handle, RustBuffer *out_return, RustCallStatus *status);
} UniffiVTableCallbackInterfaceHttpSessionSource;

/* The vtables registered by the init_callback_vtable_* functions (NULL until then). */
extern const UniffiVTableCallbackInterfaceDocumentProgressSink *registered_documentprogresssink_vtable;
extern const UniffiVTableCallbackInterfaceHttpSessionSource *registered_httpsessionsource_vtable;

/* ---- buffers: one malloc-based allocator behind every package's rustbuffer functions ---- */

/* A buffer of `size` bytes (data is never NULL, even for size 0); len is set to size. */
RustBuffer rb_alloc(uint64_t size);
/* Frees the buffer's memory (no-op for a zeroed buffer). Used for every RustBuffer argument, which
 * the callee owns. */
void rb_drop(RustBuffer buf);
/* Grows the buffer so that at least `additional` bytes fit after len. */
RustBuffer rb_reserve(RustBuffer buf, uint64_t additional);
/* A copy of `len` bytes. */
RustBuffer rb_from_bytes(const void *bytes, size_t len);
/* The all-zero buffer returned alongside an error status. */
RustBuffer rb_empty(void);

/* ---- call status ---- */

/* Sets code and an error_buf holding the UTF-8 bytes of `message`. Tolerates status == NULL. */
void status_set(RustCallStatus *status, int8_t code, const char *message);
/* Code 2 (unexpected error) with "stand-in does not serve <function>". */
void unserved(RustCallStatus *status, const char *function);
/* Code 2 with "<function>: <problem>". */
void status_fail(RustCallStatus *status, const char *function, const char *problem);
/* Code 1 (a declared error) with error_buf holding the error enum's i32 variant tag, then the reason
 * string unless reason is NULL. Tolerates status == NULL. */
void status_error(RustCallStatus *status, int32_t tag, const char *reason);

/* ---- reader for uniffi's serialization format (big-endian) ---- */

typedef struct Reader {
    const uint8_t *data;
    size_t len;
    size_t pos;
    int failed; /* set once a read runs past the end or meets a bad value; later reads give zeros */
} Reader;

Reader reader_of(RustBuffer buf);
uint8_t rd_u8(Reader *r);
int8_t rd_i8(Reader *r);
uint32_t rd_u32(Reader *r);
int32_t rd_i32(Reader *r);
uint64_t rd_u64(Reader *r);
int64_t rd_i64(Reader *r);
float rd_f32(Reader *r);
double rd_f64(Reader *r);
/* A nested string: i32 byte length, then UTF-8. Points into the buffer; *len receives the length. */
const char *rd_str(Reader *r, size_t *len);
/* True when every byte was read and nothing failed. */
int rd_done(const Reader *r);

/* ---- writer for uniffi's serialization format (big-endian) ---- */

typedef struct Writer {
    uint8_t *data;
    size_t len;
    size_t cap;
    int failed; /* out of memory */
} Writer;

void wr_init(Writer *w);
void wr_raw(Writer *w, const void *bytes, size_t len);
void wr_u8(Writer *w, uint8_t v);
void wr_i8(Writer *w, int8_t v);
void wr_u32(Writer *w, uint32_t v);
void wr_i32(Writer *w, int32_t v);
void wr_u64(Writer *w, uint64_t v);
void wr_i64(Writer *w, int64_t v);
void wr_f32(Writer *w, float v);
void wr_f64(Writer *w, double v);
/* A nested string: i32 byte length, then the bytes. */
void wr_str(Writer *w, const char *s, size_t len);
/* Hands the written bytes over as a RustBuffer (an empty one when nothing was written). */
RustBuffer wr_finish(Writer *w);
void wr_discard(Writer *w);

/* ---- object handles ---- */

/* The object kinds behind uniffi's object handles. */
typedef enum ObjectKind {
    KIND_ADBLOCKENGINE = 1,
    KIND_CATALOGHANDLE,
    KIND_DOCUMENTPROGRESSSINK,
    KIND_HTTPSERVERHANDLE,
    KIND_HTTPSESSIONSOURCE,
    KIND_LIVEPLANARTRACKER,
    KIND_LIVESCREENTRACKER,
    KIND_OCRIMAGE
} ObjectKind;

/*
 * Registers an object with one reference and returns its handle: nonzero, even (the bindings treat
 * odd handles as objects of their own side) and never reused. `destroy` (may be NULL) gets `data`
 * when the last reference goes. Returns 0 when out of memory.
 */
uint64_t handle_new(ObjectKind kind, void *data, void (*destroy)(void *data));
/* The object's data, or NULL when the handle is unknown or of another kind. */
void *handle_data(uint64_t handle, ObjectKind kind);
/* Adds a reference; returns 0 on success, -1 for an unknown handle or another kind. */
int handle_clone(uint64_t handle, ObjectKind kind);
/* Drops a reference, destroying the object at zero; same return values as handle_clone. */
int handle_release(uint64_t handle, ObjectKind kind);
/* Every method receives a handle cloned for the call and drops it; this is that drop. */
void handle_consume(uint64_t handle, ObjectKind kind);
/* Number of live objects (for checks). */
size_t handle_live_count(void);

#endif
