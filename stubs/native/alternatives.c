/*
 * alternatives.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Exports the CatalogHandle methods for alternatives and steering, as uniffi_bindings_fn_<name>.
 * Both answer with a TranslationWithAlternatives (a translator_translate buffer): sourceText and
 * translatedText (i32 length + UTF-8 each), an i32 count of WordAlternatives, each i64 tgtBegin,
 * i64 tgtEnd (a half-open range of the translation in UTF-16 code units, the offsets of the app's
 * Strings), f32 confidence and an i32 count of options, each a string and an f32 prob.
 *
 * Served:
 *   method_cataloghandle_translate_text_with_alternatives(from, to, text: raw UTF-8): the word-list
 *     engine's translation (catalog_model.c; the text unchanged when from == to) and, for each word
 *     that the list writing the target language gives more than one translation, the other
 *     translations in the case the word took. A word with n translations listed has confidence
 *     1/n and each option prob 1/n. CatalogError MissingAsset (status 1, i32 1 + reason) when a
 *     list of the pair is not in the catalog or not installed.
 *   method_cataloghandle_steer(from, to, text, instruction: raw UTF-8; the native declaration
 *     names the last argument options_json, the Kotlin side passes the instruction): the text's
 *     translation with the instruction applied, and no alternatives. The one form understood is
 *     "use X for Y" (the words "use" and "for" in any case; Y is what follows the last " for "):
 *     every occurrence of Y in the translation, as whole words and ignoring case, becomes X as
 *     written. An instruction of another form, or a Y that the translation lacks, is CatalogError
 *     Other (status 1, i32 2 + reason); a missing list is MissingAsset as above.
 */
#define _POSIX_C_SOURCE 200809L /* strncasecmp */

#include "uniffi_runtime.h"

#include <stdlib.h>
#include <string.h>
#include <strings.h>

#include "catalog_model.h"
#include "utf8text.h"

/* A TranslationWithAlternatives buffer. */
static RustBuffer with_alternatives(const char *source, size_t source_len, const char *translation,
                                    const WordSpans *spans)
{
    Writer w;
    wr_init(&w);
    wr_str(&w, source, source_len);
    wr_str(&w, translation, strlen(translation));
    wr_i32(&w, (int32_t)spans->count);
    for (size_t i = 0; i < spans->count; i++) {
        const WordSpan *span = &spans->items[i];
        float share = 1.0f / (float)(span->count + 1);
        wr_i64(&w, (int64_t)span->begin);
        wr_i64(&w, (int64_t)span->end);
        wr_f32(&w, share);
        wr_i32(&w, (int32_t)span->count);
        for (size_t j = 0; j < span->count; j++) {
            wr_str(&w, span->options[j], strlen(span->options[j]));
            wr_f32(&w, share);
        }
    }
    return wr_finish(&w);
}

/* The end of a match of y (ignoring case) at s[pos..len), or 0 when there is none. A match is
 * whole words: y_starts / y_ends (whether y starts / ends with a word code point) may not go on
 * from a word code point of the text before it (after_word) or after it. */
static size_t match_at(const char *s, size_t len, size_t pos, const char *y, size_t y_len,
                       int y_starts, int y_ends, int after_word)
{
    size_t p = pos, q = 0;
    while (q < y_len) {
        if (p >= len || cp_lower(utf8_next(s, len, &p)) != cp_lower(utf8_next(y, y_len, &q))) {
            return 0;
        }
    }
    size_t next = p;
    int before_word = p < len && cp_is_word(utf8_next(s, len, &next));
    return (after_word && y_starts) || (before_word && y_ends) ? 0 : p;
}

/* Applies "use X for Y" to the translation into *out (malloc'ed); the CatalogError reason when it
 * cannot (a static string). */
static const char *steer_translation(const char *translation, const char *instruction, char **out)
{
    *out = NULL;
    size_t len = strlen(instruction);
    while (len > 0 && instruction[len - 1] == ' ') {
        len--;
    }
    while (len > 0 && instruction[0] == ' ') {
        instruction++;
        len--;
    }
    const char *not_understood = "the stand-in understands only \"use X for Y\"";
    if (len < 4 || strncasecmp(instruction, "use ", 4) != 0) {
        return not_understood;
    }
    const char *for_at = NULL;
    for (size_t i = 4; i + 5 <= len; i++) {
        if (strncasecmp(instruction + i, " for ", 5) == 0) {
            for_at = instruction + i;
        }
    }
    const char *x = instruction + 4, *y = for_at != NULL ? for_at + 5 : NULL;
    size_t x_len = for_at != NULL ? (size_t)(for_at - x) : 0;
    size_t y_len = y != NULL ? (size_t)(instruction + len - y) : 0;
    while (x_len > 0 && x[0] == ' ') {
        x++;
        x_len--;
    }
    while (x_len > 0 && x[x_len - 1] == ' ') {
        x_len--;
    }
    while (y_len > 0 && y[0] == ' ') {
        y++;
        y_len--;
    }
    if (x_len == 0 || y_len == 0) {
        return not_understood;
    }
    size_t first = 0, last = 0;
    int y_starts = cp_is_word(utf8_next(y, y_len, &first)), y_ends = 0;
    while (last < y_len) {
        y_ends = cp_is_word(utf8_next(y, y_len, &last));
    }
    Writer w;
    wr_init(&w);
    size_t t_len = strlen(translation);
    int found = 0, after_word = 0;
    for (size_t pos = 0; pos < t_len;) {
        size_t end = match_at(translation, t_len, pos, y, y_len, y_starts, y_ends, after_word);
        if (end > 0) {
            wr_raw(&w, x, x_len);
            found = 1;
            after_word = y_ends;
        } else {
            end = pos;
            after_word = cp_is_word(utf8_next(translation, t_len, &end));
            wr_raw(&w, translation + pos, end - pos);
        }
        pos = end;
    }
    wr_u8(&w, 0);
    if (!found) {
        wr_discard(&w);
        return "the translation has no such word";
    }
    *out = (char *)w.data;
    return w.failed ? "out of memory" : NULL;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_text_with_alternatives(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustBuffer text, RustCallStatus *out_status)
{
    char *a = text_of_buffer(from), *b = text_of_buffer(to), *input = text_of_buffer(text);
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    RustBuffer result = rb_empty();
    char *out = NULL;
    WordSpans spans = {NULL, 0};
    if (a == NULL || b == NULL || input == NULL) {
        status_fail(out_status, __func__, "out of memory");
    } else if (catalog == NULL) {
        status_fail(out_status, __func__, "unknown handle");
    } else {
        switch (catalog_translate_spans(catalog, a, b, input, strlen(input), &out, &spans)) {
        case TRANSLATED:
            result = with_alternatives(input, strlen(input), out, &spans);
            break;
        case TRANSLATE_MISSING:
            status_error(out_status, 1, out);
            break;
        case TRANSLATE_NO_MEMORY:
            status_fail(out_status, __func__, "out of memory");
            break;
        }
    }
    word_spans_free(&spans);
    free(out);
    free(a);
    free(b);
    free(input);
    rb_drop(from);
    rb_drop(to);
    rb_drop(text);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_steer(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustBuffer text, RustBuffer options_json,
    RustCallStatus *out_status)
{
    char *a = text_of_buffer(from), *b = text_of_buffer(to), *input = text_of_buffer(text);
    char *instruction = text_of_buffer(options_json);
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    RustBuffer result = rb_empty();
    char *out = NULL, *steered = NULL;
    if (a == NULL || b == NULL || input == NULL || instruction == NULL) {
        status_fail(out_status, __func__, "out of memory");
    } else if (catalog == NULL) {
        status_fail(out_status, __func__, "unknown handle");
    } else {
        switch (catalog_translate(catalog, a, b, input, strlen(input), &out)) {
        case TRANSLATED: {
            const char *reason = steer_translation(out, instruction, &steered);
            WordSpans none = {NULL, 0};
            if (reason == NULL) {
                result = with_alternatives(input, strlen(input), steered, &none);
            } else {
                status_error(out_status, 2, reason);
            }
            break;
        }
        case TRANSLATE_MISSING:
            status_error(out_status, 1, out);
            break;
        case TRANSLATE_NO_MEMORY:
            status_fail(out_status, __func__, "out of memory");
            break;
        }
    }
    free(steered);
    free(out);
    free(a);
    free(b);
    free(input);
    free(instruction);
    rb_drop(from);
    rb_drop(to);
    rb_drop(text);
    rb_drop(options_json);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}
