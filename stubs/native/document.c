/*
 * document.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports uniffi_bindings_fn_method_cataloghandle_translate_document_path_with_progress, the
 * translation of a document file (CatalogHandle.translateDocumentPathWithProgress):
 *   request_json: raw UTF-8, a JSON object {"from": code, "to": code}, the pair to translate with.
 *   input_path, output_path: raw UTF-8 file paths.
 *   cancel_path, bitmap_display_enabled and warp_policy_json are not read (the bindings send an
 *   empty string, 0 and an empty string).
 *   The last u64 argument (named total_batches in UniffiLib) is the DocumentProgressSink: the
 *   handle of the app's implementation, which is called through the vtable that
 *   init_callback_vtable_documentprogresssink registered (callbacks.c) and freed through its free
 *   slot before the function returns.
 * The stand-in reads text documents only: the input must be UTF-8 without NUL bytes. It reports
 * Preparing, then asks is_cancelled before each line and reports TranslatingText with the
 * fraction of lines done after it, then Writing, and writes the lines, each translated with the
 * word-list engine (catalog_translate; blank lines stay as they are), with their line endings.
 * Result: the written file's MIME type as raw UTF-8 ("text/plain").
 * Errors (status 1, a CatalogError: i32 tag, then the reason string for tags 1 and 2):
 * MissingAsset (1) when a word list of the pair is not installed; Other (2) for a document that
 * is not UTF-8 text ("unsupported document format"), a request without from and to, or a file
 * that cannot be read or written; Cancelled (3, no reason) when the sink says so. Nothing is
 * written then.
 * The event buffers (DocumentProgressEvent: i32 tag 1 Preparing, 3 TranslatingText followed by
 * the f32 fraction, 6 Writing) are allocated here and freed by the bindings when they lift them.
 */
#include "uniffi_runtime.h"

#include <errno.h>
#include <jansson.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "catalog_model.h"
#include "utf8text.h"

enum { EVENT_PREPARING = 1, EVENT_TRANSLATING_TEXT = 3, EVENT_WRITING = 6 };

/* Reports an event to the sink; a failing callback is ignored. */
static void report(uint64_t sink, int32_t tag, float fraction)
{
    const UniffiVTableCallbackInterfaceDocumentProgressSink *vtable = registered_documentprogresssink_vtable;
    Writer w;
    wr_init(&w);
    wr_i32(&w, tag);
    if (tag == EVENT_TRANSLATING_TEXT) {
        wr_f32(&w, fraction);
    }
    RustCallStatus status = {0};
    uint8_t no_return = 0; /* the bindings take a return place also for a method without a result */
    vtable->on_progress(sink, wr_finish(&w), &no_return, &status);
    rb_drop(status.error_buf);
}

static int cancelled(uint64_t sink)
{
    int8_t out = 0;
    RustCallStatus status = {0};
    registered_documentprogresssink_vtable->is_cancelled(sink, &out, &status);
    rb_drop(status.error_buf);
    return status.code == UNIFFI_CALL_SUCCESS && out != 0;
}

/* Valid UTF-8 without NUL bytes (utf8_next reads a malformed sequence as U+FFFD). */
static int utf8_text(const char *s, size_t len)
{
    for (size_t pos = 0; pos < len;) {
        size_t at = pos;
        uint32_t cp = utf8_next(s, len, &pos);
        if (cp == 0 || (cp == 0xFFFD && (pos - at != 3 || memcmp(s + at, "\xEF\xBF\xBD", 3) != 0))) {
            return 0;
        }
    }
    return 1;
}

/* The whole file (malloc'ed) in *data; 0 with errno set when it cannot be read. */
static int read_file(const char *path, char **data, size_t *len)
{
    FILE *f = fopen(path, "rb");
    if (f == NULL) {
        return 0;
    }
    size_t cap = 4096, n = 0;
    char *buf = malloc(cap);
    size_t got;
    while (buf != NULL && (got = fread(buf + n, 1, cap - n, f)) > 0) {
        n += got;
        if (n == cap) {
            char *grown = realloc(buf, cap *= 2);
            if (grown == NULL) {
                free(buf);
            }
            buf = grown;
        }
    }
    int ok = buf != NULL && !ferror(f);
    fclose(f);
    if (!ok) {
        free(buf);
        errno = errno != 0 ? errno : ENOMEM;
        return 0;
    }
    *data = buf;
    *len = n;
    return 1;
}

/* Translates the lines of text into w; 0 when it stopped (status set). */
static int translate_lines(Catalog *catalog, const char *from, const char *to, const char *text,
                           size_t len, uint64_t sink, Writer *w, RustCallStatus *status)
{
    size_t lines = 0;
    for (size_t i = 0; i < len; i++) {
        lines += text[i] == '\n' || i + 1 == len;
    }
    size_t start = 0;
    for (size_t line = 0; line < lines; line++) {
        if (cancelled(sink)) {
            status_error(status, 3, NULL);
            return 0;
        }
        size_t end = start;
        while (end < len && text[end] != '\n') {
            end++;
        }
        size_t content = end > start && text[end - 1] == '\r' ? end - 1 : end;
        int blank = 1;
        for (size_t i = start; i < content && blank; i++) {
            blank = text[i] == ' ' || text[i] == '\t';
        }
        if (blank) {
            wr_raw(w, text + start, content - start);
        } else {
            char *out = NULL;
            TranslateResult result = catalog_translate(catalog, from, to, text + start, content - start, &out);
            if (result != TRANSLATED) {
                status_error(status, result == TRANSLATE_MISSING ? 1 : 2, out != NULL ? out : "out of memory");
                free(out);
                return 0;
            }
            wr_raw(w, out, strlen(out));
            free(out);
        }
        /* The line's own ending: \r\n, \n or none at the end. */
        wr_raw(w, text + content, (end < len ? end + 1 : end) - content);
        start = end + 1;
        report(sink, EVENT_TRANSLATING_TEXT, (float)(line + 1) / (float)lines);
    }
    return 1;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_document_path_with_progress(
    uint64_t ptr, RustBuffer request_json, RustBuffer input_path, RustBuffer output_path,
    RustBuffer cancel_path, int8_t bitmap_display_enabled, RustBuffer warp_policy_json,
    uint64_t total_batches, RustCallStatus *out_status)
{
    uint64_t sink = total_batches;
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    json_t *request = json_loadb(request_json.data != NULL ? (const char *)request_json.data : "",
                                 (size_t)request_json.len, 0, NULL);
    const char *from = json_string_value(json_object_get(request, "from"));
    const char *to = json_string_value(json_object_get(request, "to"));
    char *input = text_of_buffer(input_path);
    char *output = text_of_buffer(output_path);
    char *text = NULL;
    size_t len = 0;
    RustBuffer result = rb_empty();
    Writer w;
    wr_init(&w);
    if (catalog == NULL) {
        status_fail(out_status, __func__, "unknown handle");
    } else if (input == NULL || output == NULL || registered_documentprogresssink_vtable == NULL) {
        status_fail(out_status, __func__, "out of memory or no sink vtable");
    } else if (from == NULL || to == NULL) {
        status_error(out_status, 2, "the request names no from and to");
    } else {
        report(sink, EVENT_PREPARING, 0);
        if (!read_file(input, &text, &len)) {
            status_error(out_status, 2, strerror(errno));
        } else if (!utf8_text(text, len)) {
            status_error(out_status, 2, "unsupported document format: not UTF-8 text");
        } else if (translate_lines(catalog, from, to, text, len, sink, &w, out_status)) {
            report(sink, EVENT_WRITING, 0);
            FILE *f = fopen(output, "wb");
            int ok = f != NULL && !w.failed && fwrite(w.data, 1, w.len, f) == w.len;
            if (f != NULL && fclose(f) != 0) {
                ok = 0;
            }
            if (ok) {
                result = rb_from_bytes("text/plain", strlen("text/plain"));
            } else {
                status_error(out_status, 2, f == NULL ? strerror(errno) : "the output could not be written");
            }
        }
    }
    wr_discard(&w);
    free(text);
    free(input);
    free(output);
    json_decref(request);
    if (registered_documentprogresssink_vtable != NULL) {
        registered_documentprogresssink_vtable->uniffi_free(sink);
    }
    rb_drop(request_json);
    rb_drop(input_path);
    rb_drop(output_path);
    rb_drop(cancel_path);
    (void)bitmap_display_enabled;
    rb_drop(warp_policy_json);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}
