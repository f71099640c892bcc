/*
 * language.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports language detection and transliteration, as uniffi_bindings_fn_<name>.
 *
 * Served:
 *   func_detect_language_robust_code_record(text: raw UTF-8, hint: Optional<String>,
 *     availableLanguages: Sequence<AvailableLanguage> (code string, Script i32)) ->
 *     Optional<String>: of the available languages, the one whose installed word lists know most
 *     of the text's words (a word counts once per occurrence); none when no word is known; a tie
 *     goes to the hint, else to the first in the list. A language knows the source words of its
 *     <code>-en list and the target words of its en-<code> list; English knows the source words
 *     of every installed en-X list and the target words of every installed X-en list. Top-level
 *     functions get no catalog handle: this one reads the catalog most recently opened
 *     (catalog_model.h), and gives none when none was opened.
 *   func_transliterate_with_policy_record(text: raw UTF-8, languageCode: raw UTF-8,
 *     writingSystem: WritingSystem, policy: Optional<String>, convertNumbers: u8) ->
 *     Optional<String>: the text with its Cyrillic (Russian, Ukrainian, Belarusian letters) and
 *     Greek letters romanised by the letter tables below, every other character kept; none when
 *     the text has no such letter (e.g. it is already Latin). Case is kept: a capital gives a
 *     capital first letter, or all capitals when a capital stands next to it ("ЩИ" -> "SHCHI").
 *     languageCode "uk" takes the Ukrainian values (г h, и y); writingSystem, policy and
 *     convertNumbers are not read.
 *   The native declarations name the arguments after another shape (secondary_language_tags_json,
 *   none_language_tag; hint, policy, artifact, source_nfkd); the Kotlin wrappers in
 *   uniffi.bindings lower the arguments above into them in this order, so the names here follow
 *   the Kotlin side.
 *
 * Not served yet: func_detect_language_record. It drops what it was handed and sets an error
 * status: code 2 with error_buf holding "stand-in does not serve <function>", which the bindings
 * raise as InternalException; it returns a zeroed value. To serve it, replace its body.
 */
#define _POSIX_C_SOURCE 200809L /* strndup */

#include "uniffi_runtime.h"

#include <stdlib.h>
#include <string.h>

#include "catalog_model.h"
#include "utf8text.h"

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_detect_language_record(
    RustBuffer text, RustBuffer primary_language_tags_json, RustCallStatus *out_status)
{
    rb_drop(text);
    rb_drop(primary_language_tags_json);
    unserved(out_status, __func__);
    return rb_empty();
}

/* Optional<String> with the given value (NULL for none). */
static RustBuffer optional_string(const char *s, size_t len)
{
    Writer w;
    wr_init(&w);
    wr_u8(&w, s != NULL);
    if (s != NULL) {
        wr_str(&w, s, len);
    }
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_detect_language_robust_code_record(
    RustBuffer text, RustBuffer hint, RustBuffer available_languages, RustCallStatus *out_status)
{
    Reader hr = reader_of(hint);
    size_t hint_len = 0;
    const char *hint_bytes = rd_u8(&hr) ? rd_str(&hr, &hint_len) : NULL;
    char *hint_code = hint_bytes != NULL ? strndup(hint_bytes, hint_len) : NULL;
    int hint_ok = rd_done(&hr) && (hint_bytes == NULL || hint_code != NULL);

    Reader ar = reader_of(available_languages);
    int32_t count = rd_i32(&ar);
    char **codes = count > 0 && (size_t)count <= ar.len ? calloc((size_t)count, sizeof *codes) : NULL;
    int list_ok = count == 0 || codes != NULL;
    for (int32_t i = 0; list_ok && i < count; i++) {
        size_t len;
        const char *code = rd_str(&ar, &len);
        (void)rd_i32(&ar); /* the script is not needed */
        codes[i] = strndup(code, len);
        list_ok = codes[i] != NULL && !ar.failed;
    }
    list_ok = list_ok && rd_done(&ar);

    RustBuffer result = rb_empty();
    if (!hint_ok || !list_ok) {
        status_fail(out_status, __func__, "malformed arguments");
    } else {
        Catalog *catalog = catalog_current();
        const char *input = text.data != NULL ? (const char *)text.data : "";
        long best = catalog != NULL
            ? catalog_detect(catalog, input, text.data != NULL ? (size_t)text.len : 0,
                             (const char *const *)codes, (size_t)count, hint_code)
            : -1;
        catalog_release(catalog);
        result = best >= 0 ? optional_string(codes[best], strlen(codes[best])) : optional_string(NULL, 0);
    }
    for (int32_t i = 0; codes != NULL && i < count; i++) {
        free(codes[i]);
    }
    free(codes);
    free(hint_code);
    rb_drop(text);
    rb_drop(hint);
    rb_drop(available_languages);
    return result;
}

/* ---- transliteration ---- */

/* Russian values of а..я (U+0430..U+044F). */
static const char *const cyrillic[32] = {
    "a", "b", "v", "g", "d", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p",
    "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

/* Greek values of ά..ώ (U+03AC..U+03CE). */
static const char *const greek[35] = {
    "a", "e", "i", "i", "y", "a", "v", "g", "d", "e", "z", "i", "th", "i", "k", "l", "m",
    "n", "x", "o", "p", "r", "s", "s", "t", "y", "f", "ch", "ps", "o", "i", "y", "o", "y", "o"};

/* The romanisation of a lower-case letter, or NULL when it has none here. */
static const char *romanise(uint32_t cp, int ukrainian)
{
    if (ukrainian && cp == 0x433) {
        return "h";
    }
    if (ukrainian && cp == 0x438) {
        return "y";
    }
    if (cp >= 0x430 && cp <= 0x44F) {
        return cyrillic[cp - 0x430];
    }
    if (cp >= 0x3AC && cp <= 0x3CE) {
        return greek[cp - 0x3AC];
    }
    switch (cp) {
    case 0x451: return "yo";
    case 0x454: return "ye";
    case 0x456: return "i";
    case 0x457: return "yi";
    case 0x45E: return "u";
    case 0x491: return "g";
    case 0x390: return "i";
    default: return NULL;
    }
}

/* Whether the code point at s[pos] (if any) is a capital letter. */
static int upper_at(const char *s, size_t len, size_t pos)
{
    return pos < len && cp_is_upper(utf8_next(s, len, &pos));
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_transliterate_with_policy_record(
    RustBuffer text, RustBuffer language_code, RustBuffer writing_system, RustBuffer policy,
    int8_t convert_numbers, RustCallStatus *out_status)
{
    const char *s = text.data != NULL ? (const char *)text.data : "";
    size_t len = text.data != NULL ? (size_t)text.len : 0;
    int ukrainian = language_code.data != NULL && language_code.len == 2 &&
                    memcmp(language_code.data, "uk", 2) == 0;
    (void)convert_numbers;
    Writer w;
    wr_init(&w);
    int changed = 0, previous_upper = 0;
    for (size_t pos = 0; pos < len;) {
        size_t start = pos;
        uint32_t cp = utf8_next(s, len, &pos);
        int upper = cp_is_upper(cp);
        uint32_t lower = cp_lower(cp);
        const char *latin = romanise(lower, ukrainian);
        if (latin == NULL) {
            wr_raw(&w, s + start, pos - start);
            previous_upper = upper;
            continue;
        }
        /* Greek ου is "ou". */
        size_t after = pos;
        if ((lower == 0x3BF || lower == 0x3CC) && pos < len) {
            uint32_t next = cp_lower(utf8_next(s, len, &after));
            if (next == 0x3C5 || next == 0x3CD) {
                latin = "ou";
                pos = after;
            }
        }
        int all_caps = upper && (previous_upper || upper_at(s, len, pos));
        for (size_t i = 0; latin[i] != '\0'; i++) {
            char c = latin[i];
            wr_u8(&w, (uint8_t)((all_caps || (upper && i == 0)) && c >= 'a' && c <= 'z' ? c - 32 : c));
        }
        changed = 1;
        previous_upper = upper;
    }
    RustBuffer result;
    if (w.failed) {
        status_fail(out_status, __func__, "out of memory");
        result = rb_empty();
    } else {
        result = changed ? optional_string((const char *)w.data, w.len) : optional_string(NULL, 0);
    }
    wr_discard(&w);
    rb_drop(text);
    rb_drop(language_code);
    rb_drop(writing_system);
    rb_drop(policy);
    return result;
}
