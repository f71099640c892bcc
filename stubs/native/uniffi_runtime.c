/*
 * uniffi_runtime.c: the runtime of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves no exported function itself. It holds what the exported functions share: the buffer
 * allocator (malloc/realloc/free) behind every package's ffi_*_rustbuffer_* functions, the call
 * status helpers, a reader and writer for uniffi's big-endian serialization format, and the
 * table of object handles behind the clone/free/constructor functions.
 */
#include "uniffi_runtime.h"

#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- buffers ---- */

RustBuffer rb_empty(void)
{
    RustBuffer buf = {0, 0, NULL};
    return buf;
}

RustBuffer rb_alloc(uint64_t size)
{
    RustBuffer buf = rb_empty();
    if (size > (uint64_t)SIZE_MAX - 1) {
        return buf;
    }
    /* Never NULL: the bindings view a buffer through its data pointer even when it is empty. */
    buf.data = malloc(size > 0 ? (size_t)size : 1);
    if (buf.data != NULL) {
        buf.capacity = size;
        buf.len = size;
    }
    return buf;
}

void rb_drop(RustBuffer buf)
{
    free(buf.data);
}

RustBuffer rb_reserve(RustBuffer buf, uint64_t additional)
{
    if (additional > UINT64_MAX - buf.len || buf.len + additional > (uint64_t)SIZE_MAX - 1) {
        return rb_empty();
    }
    uint64_t needed = buf.len + additional;
    if (buf.data != NULL && needed <= buf.capacity) {
        return buf;
    }
    uint8_t *data = realloc(buf.data, needed > 0 ? (size_t)needed : 1);
    if (data == NULL) {
        return rb_empty();
    }
    buf.data = data;
    buf.capacity = needed;
    return buf;
}

RustBuffer rb_from_bytes(const void *bytes, size_t len)
{
    RustBuffer buf = rb_alloc(len);
    if (buf.data != NULL && len > 0) {
        memcpy(buf.data, bytes, len);
    }
    return buf;
}

/* ---- call status ---- */

void status_set(RustCallStatus *status, int8_t code, const char *message)
{
    if (status == NULL) {
        return;
    }
    status->code = code;
    /* The bindings read a panic message as the raw UTF-8 bytes of error_buf. */
    status->error_buf = message != NULL ? rb_from_bytes(message, strlen(message)) : rb_empty();
}

void status_fail(RustCallStatus *status, const char *function, const char *problem)
{
    char message[512];
    snprintf(message, sizeof message, "%s: %s", function, problem);
    status_set(status, UNIFFI_CALL_UNEXPECTED_ERROR, message);
}

void unserved(RustCallStatus *status, const char *function)
{
    char message[512];
    snprintf(message, sizeof message, "stand-in does not serve %s", function);
    status_set(status, UNIFFI_CALL_UNEXPECTED_ERROR, message);
}

void status_error(RustCallStatus *status, int32_t tag, const char *reason)
{
    if (status == NULL) {
        return;
    }
    Writer w;
    wr_init(&w);
    wr_i32(&w, tag);
    if (reason != NULL) {
        wr_str(&w, reason, strlen(reason));
    }
    status->code = UNIFFI_CALL_ERROR;
    status->error_buf = wr_finish(&w);
}

/* ---- reader ---- */

Reader reader_of(RustBuffer buf)
{
    Reader r;
    r.data = buf.data;
    r.len = buf.data != NULL ? (size_t)buf.len : 0;
    r.pos = 0;
    r.failed = 0;
    return r;
}

/* The next n bytes, or NULL (and failed) when fewer are left. */
static const uint8_t *take(Reader *r, size_t n)
{
    if (r->failed || r->len - r->pos < n) {
        r->failed = 1;
        return NULL;
    }
    const uint8_t *p = r->data + r->pos;
    r->pos += n;
    return p;
}

uint8_t rd_u8(Reader *r)
{
    const uint8_t *p = take(r, 1);
    return p != NULL ? p[0] : 0;
}

int8_t rd_i8(Reader *r)
{
    return (int8_t)rd_u8(r);
}

uint32_t rd_u32(Reader *r)
{
    const uint8_t *p = take(r, 4);
    if (p == NULL) {
        return 0;
    }
    return (uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | (uint32_t)p[3];
}

int32_t rd_i32(Reader *r)
{
    return (int32_t)rd_u32(r);
}

uint64_t rd_u64(Reader *r)
{
    uint64_t high = rd_u32(r);
    return high << 32 | rd_u32(r);
}

int64_t rd_i64(Reader *r)
{
    return (int64_t)rd_u64(r);
}

float rd_f32(Reader *r)
{
    uint32_t bits = rd_u32(r);
    float v;
    memcpy(&v, &bits, sizeof v);
    return v;
}

double rd_f64(Reader *r)
{
    uint64_t bits = rd_u64(r);
    double v;
    memcpy(&v, &bits, sizeof v);
    return v;
}

const char *rd_str(Reader *r, size_t *len)
{
    int32_t n = rd_i32(r);
    if (n < 0) {
        r->failed = 1;
    }
    const uint8_t *p = n >= 0 ? take(r, (size_t)n) : NULL;
    *len = p != NULL ? (size_t)n : 0;
    return p != NULL ? (const char *)p : "";
}

int rd_done(const Reader *r)
{
    return !r->failed && r->pos == r->len;
}

/* ---- writer ---- */

void wr_init(Writer *w)
{
    w->data = NULL;
    w->len = 0;
    w->cap = 0;
    w->failed = 0;
}

void wr_raw(Writer *w, const void *bytes, size_t len)
{
    if (w->failed || len == 0) {
        return;
    }
    if (w->cap - w->len < len) {
        size_t cap = w->cap > 0 ? w->cap : 64;
        while (cap - w->len < len) {
            cap *= 2;
        }
        uint8_t *data = realloc(w->data, cap);
        if (data == NULL) {
            w->failed = 1;
            return;
        }
        w->data = data;
        w->cap = cap;
    }
    memcpy(w->data + w->len, bytes, len);
    w->len += len;
}

void wr_u8(Writer *w, uint8_t v)
{
    wr_raw(w, &v, 1);
}

void wr_i8(Writer *w, int8_t v)
{
    wr_u8(w, (uint8_t)v);
}

void wr_u32(Writer *w, uint32_t v)
{
    uint8_t b[4] = {(uint8_t)(v >> 24), (uint8_t)(v >> 16), (uint8_t)(v >> 8), (uint8_t)v};
    wr_raw(w, b, 4);
}

void wr_i32(Writer *w, int32_t v)
{
    wr_u32(w, (uint32_t)v);
}

void wr_u64(Writer *w, uint64_t v)
{
    wr_u32(w, (uint32_t)(v >> 32));
    wr_u32(w, (uint32_t)v);
}

void wr_i64(Writer *w, int64_t v)
{
    wr_u64(w, (uint64_t)v);
}

void wr_f32(Writer *w, float v)
{
    uint32_t bits;
    memcpy(&bits, &v, sizeof bits);
    wr_u32(w, bits);
}

void wr_f64(Writer *w, double v)
{
    uint64_t bits;
    memcpy(&bits, &v, sizeof bits);
    wr_u64(w, bits);
}

void wr_str(Writer *w, const char *s, size_t len)
{
    wr_i32(w, (int32_t)len);
    wr_raw(w, s, len);
}

RustBuffer wr_finish(Writer *w)
{
    RustBuffer buf = rb_empty();
    if (w->failed) {
        wr_discard(w);
        return buf;
    }
    if (w->data == NULL) {
        return rb_alloc(0);
    }
    buf.data = w->data;
    buf.len = w->len;
    buf.capacity = w->cap;
    wr_init(w);
    return buf;
}

void wr_discard(Writer *w)
{
    free(w->data);
    wr_init(w);
}

/* ---- object handles ---- */

/* One native object: what it is, how many handles refer to it, and its data. */
typedef struct Object {
    uint64_t handle;
    ObjectKind kind;
    uint64_t refs;
    void *data;
    void (*destroy)(void *data);
} Object;

static pthread_mutex_t objects_lock = PTHREAD_MUTEX_INITIALIZER;
static Object **objects;      /* the live objects, in no particular order */
static size_t object_count;
static size_t object_cap;
static uint64_t next_serial = 1;

/* The handle's slot in `objects`, or -1. Call with objects_lock held. */
static long find_object(uint64_t handle, ObjectKind kind)
{
    for (size_t i = 0; i < object_count; i++) {
        if (objects[i]->handle == handle) {
            return objects[i]->kind == kind ? (long)i : -1;
        }
    }
    return -1;
}

uint64_t handle_new(ObjectKind kind, void *data, void (*destroy)(void *data))
{
    Object *object = malloc(sizeof *object);
    if (object == NULL) {
        return 0;
    }
    pthread_mutex_lock(&objects_lock);
    if (object_count == object_cap) {
        size_t cap = object_cap > 0 ? object_cap * 2 : 16;
        Object **grown = realloc(objects, cap * sizeof *grown);
        if (grown == NULL) {
            pthread_mutex_unlock(&objects_lock);
            free(object);
            return 0;
        }
        objects = grown;
        object_cap = cap;
    }
    /* Even and nonzero: the bindings lift an even handle as an object of this library. */
    object->handle = next_serial++ << 1;
    object->kind = kind;
    object->refs = 1;
    object->data = data;
    object->destroy = destroy;
    objects[object_count++] = object;
    uint64_t handle = object->handle;
    pthread_mutex_unlock(&objects_lock);
    return handle;
}

void *handle_data(uint64_t handle, ObjectKind kind)
{
    pthread_mutex_lock(&objects_lock);
    long i = find_object(handle, kind);
    void *data = i >= 0 ? objects[i]->data : NULL;
    pthread_mutex_unlock(&objects_lock);
    return data;
}

int handle_clone(uint64_t handle, ObjectKind kind)
{
    pthread_mutex_lock(&objects_lock);
    long i = find_object(handle, kind);
    if (i >= 0) {
        objects[i]->refs++;
    }
    pthread_mutex_unlock(&objects_lock);
    return i >= 0 ? 0 : -1;
}

int handle_release(uint64_t handle, ObjectKind kind)
{
    Object *dead = NULL;
    pthread_mutex_lock(&objects_lock);
    long i = find_object(handle, kind);
    if (i >= 0 && --objects[i]->refs == 0) {
        dead = objects[i];
        objects[i] = objects[--object_count];
    }
    pthread_mutex_unlock(&objects_lock);
    /* Destroyed outside the lock, so a destructor may release other objects. */
    if (dead != NULL) {
        if (dead->destroy != NULL) {
            dead->destroy(dead->data);
        }
        free(dead);
    }
    return i >= 0 ? 0 : -1;
}

void handle_consume(uint64_t handle, ObjectKind kind)
{
    (void)handle_release(handle, kind);
}

size_t handle_live_count(void)
{
    pthread_mutex_lock(&objects_lock);
    size_t n = object_count;
    pthread_mutex_unlock(&objects_lock);
    return n;
}
