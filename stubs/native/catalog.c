/*
 * catalog.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the CatalogHandle object: its constructor and methods (translation, catalog and
 * download planning, OCR engines, speech, dictionary, documents), as uniffi_bindings_fn_<name>.
 *
 * Served (over the catalog of catalog_model.c; stubs/catalog/FORMAT.md describes the index and
 * the word lists):
 *   constructor_cataloghandle_open(dataDir: raw UTF-8, releaseLocales: Sequence<String>,
 *     overridesJson: Optional<String>) -> handle. Reads <dataDir>/index_v7.json; no index gives an
 *     empty catalog (no languages); an index that does not parse as the format fails with
 *     CatalogOpenError ParseFailed (status 1, error_buf i32 1). releaseLocales and overridesJson
 *     are not read. The opened catalog also becomes the current one (see catalog_model.h).
 *   method_cataloghandle_language_rows -> Sequence<LanguageAvailabilityRow>: per catalog language
 *     in index order: code, displayName, shortDisplayName, script (i32), writing system (i32 tag,
 *     tag 1 followed by the script), dictionaryCode, then the bytes hasFromEnglish (en-<code>
 *     installed), hasToEnglish (<code>-en installed), ocrFiles (an OCR pack installed whole),
 *     dictionaryFiles (all dictionary files installed), ttsFiles (a voice pack installed whole).
 *     English, the pivot, has both translation flags set.
 *   method_cataloghandle_can_translate(from, to: raw UTF-8) -> u8: from != to and the lists the
 *     pair needs are installed: X->en needs X-en, en->Y needs en-Y, X->Y needs both.
 *   method_cataloghandle_can_swap_languages(from, to) -> u8: can_translate(to, from).
 *   method_cataloghandle_warm_translation_models(from, to) -> u8: loads the pair's lists into
 *     the catalog's cache; 1 when all could be loaded.
 *   method_cataloghandle_translate_text(from, to, text: raw UTF-8) -> Optional<String>: none for
 *     blank text; the text unchanged when from == to; else the word-list engine's translation
 *     (catalog_model.c); CatalogError MissingAsset (status 1, i32 1 + reason string) when a list
 *     of the pair is not in the catalog or not installed.
 * The dictionary methods (lookup_dictionary, dictionary_info, dictionary_version) are in
 * dictionary.c.
 * alternatives.c serves translate_text_with_alternatives and steer.
 *
 * The speech methods are served in tts.c, the download planning, sizes and delete preparation in
 * downloads.c, retranslate_image_plan in ocr.c, detect_document_quad and warp_document_rgba in
 * docalign.c, translate_document_path_with_progress in document.c. Not served yet:
 *   method_cataloghandle_available_ocr_engines, method_cataloghandle_available_tts_voices,
 *   method_cataloghandle_cancel_ongoing_work,
 *   method_cataloghandle_detect_image_boxes,
 *   method_cataloghandle_discard_migration, method_cataloghandle_format_version,
 *   method_cataloghandle_generated_at,
 *   method_cataloghandle_installed_ocr_engines,
 *   method_cataloghandle_ocr_engine_ready, method_cataloghandle_plan_delete_superseded_files,
 *   method_cataloghandle_plan_migration,
 *   method_cataloghandle_plan_ocr_engine_download, method_cataloghandle_plan_ocr_engine_downloads,
 *   method_cataloghandle_prepare_delete_superseded_tts,
 *   method_cataloghandle_translate_html_fragments, method_cataloghandle_translate_image_plan,
 *   method_cataloghandle_translate_mixed_texts,
 *   method_cataloghandle_tts_voice_picker_regions.
 * Each of these drops what it was handed (a method's handle is a clone made for the call; buffer
 * arguments belong to the callee) and sets an error status: code 2 with error_buf holding
 * "stand-in does not serve <function>", which the bindings raise as InternalException; it
 * returns a zeroed value. To serve a function, replace its body.
 */
#include "uniffi_runtime.h"

#include <stdlib.h>
#include <string.h>

#include "catalog_model.h"
#include "utf8text.h"

static void destroy_catalog(void *data)
{
    catalog_release(data);
}

/* The method's catalog, or NULL (with an error status) for an unknown handle. */
static Catalog *method_catalog(uint64_t ptr, RustCallStatus *status, const char *function)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    if (catalog == NULL) {
        status_fail(status, function, "unknown handle");
    }
    return catalog;
}

/* The two language codes of a pair method as C strings (both NULL when out of memory). */
static int pair_codes(RustBuffer from, RustBuffer to, char **from_code, char **to_code)
{
    *from_code = text_of_buffer(from);
    *to_code = text_of_buffer(to);
    rb_drop(from);
    rb_drop(to);
    if (*from_code == NULL || *to_code == NULL) {
        free(*from_code);
        free(*to_code);
        *from_code = *to_code = NULL;
        return 0;
    }
    return 1;
}

/* Only spaces (or nothing). */
static int blank(const char *s, size_t len)
{
    for (size_t pos = 0; pos < len;) {
        uint32_t cp = utf8_next(s, len, &pos);
        int space = (cp >= 9 && cp <= 13) || cp == ' ' || cp == 0xA0 || cp == 0x1680 ||
                    (cp >= 0x2000 && cp <= 0x200B) || cp == 0x2028 || cp == 0x2029 ||
                    cp == 0x202F || cp == 0x205F || cp == 0x3000 || cp == 0xFEFF;
        if (!space) {
            return 0;
        }
    }
    return 1;
}

/* can_translate and can_swap_languages (swapped = 1). */
static int8_t pair_check(uint64_t ptr, RustBuffer from, RustBuffer to, int swapped,
                         RustCallStatus *status, const char *function)
{
    char *a, *b;
    int ok = pair_codes(from, to, &a, &b);
    Catalog *catalog = method_catalog(ptr, status, function);
    int8_t result = 0;
    if (!ok) {
        status_fail(status, function, "out of memory");
    } else if (catalog != NULL) {
        result = (int8_t)(swapped ? catalog_can_translate(catalog, b, a) : catalog_can_translate(catalog, a, b));
    }
    free(a);
    free(b);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}


/* The native declaration names the second and third arguments release_locales_json and
 * overrides_json; the Kotlin side lowers Sequence<String> and Optional<String> into them. */
UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_cataloghandle_open(
    RustBuffer data_dir, RustBuffer release_locales, RustBuffer overrides_json,
    RustCallStatus *out_status)
{
    char *dir = text_of_buffer(data_dir);
    rb_drop(data_dir);
    rb_drop(release_locales);
    rb_drop(overrides_json);
    Catalog *catalog = NULL;
    CatalogOpenResult result = dir != NULL ? catalog_open(dir, &catalog) : CATALOG_NO_MEMORY;
    free(dir);
    if (result == CATALOG_PARSE_FAILED) {
        status_error(out_status, 1, NULL);
        return 0;
    }
    uint64_t handle = result == CATALOG_OPENED ? handle_new(KIND_CATALOGHANDLE, catalog, destroy_catalog) : 0;
    if (handle == 0) {
        catalog_release(catalog);
        status_fail(out_status, __func__, "out of memory");
    }
    return handle;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_available_ocr_engines(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(UNI_ARG);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_available_tts_voices(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(UNI_ARG);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_cataloghandle_can_swap_languages(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustCallStatus *out_status)
{
    return pair_check(ptr, from, to, 1, out_status, __func__);
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_cataloghandle_can_translate(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustCallStatus *out_status)
{
    return pair_check(ptr, from, to, 0, out_status, __func__);
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_cataloghandle_cancel_ongoing_work(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_detect_image_boxes(
    uint64_t ptr, RustBuffer image, int32_t max_candidates, int32_t detection_scale,
    int32_t mask_dilation_pixels, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(image);
    (void)max_candidates;
    (void)detection_scale;
    (void)mask_dilation_pixels;
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_cataloghandle_discard_migration(
    uint64_t ptr, RustBuffer plan_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(plan_json);
    unserved(out_status, __func__);
}

UNIFFI_EXPORT int32_t uniffi_bindings_fn_method_cataloghandle_format_version(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_method_cataloghandle_generated_at(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_installed_ocr_engines(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(UNI_ARG);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_language_rows(
    uint64_t ptr, RustCallStatus *out_status)
{
    Catalog *catalog = method_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        size_t count = catalog_language_count(catalog);
        Writer w;
        wr_init(&w);
        wr_i32(&w, (int32_t)count);
        for (size_t i = 0; i < count; i++) {
            const CatalogLanguage *lang = catalog_language_at(catalog, i);
            int pivot = strcmp(lang->code, PIVOT_CODE) == 0;
            wr_str(&w, lang->code, strlen(lang->code));
            wr_str(&w, lang->display_name, strlen(lang->display_name));
            wr_str(&w, lang->short_display_name, strlen(lang->short_display_name));
            wr_i32(&w, lang->script);
            wr_i32(&w, lang->writing_system);
            if (lang->writing_system == 1) {
                wr_i32(&w, lang->script);
            }
            wr_str(&w, lang->dictionary_code, strlen(lang->dictionary_code));
            wr_u8(&w, pivot || (lang->from_english != NULL && catalog_file_installed(catalog, lang->from_english)));
            wr_u8(&w, pivot || (lang->to_english != NULL && catalog_file_installed(catalog, lang->to_english)));
            wr_u8(&w, (uint8_t)catalog_any_pack_installed(catalog, &lang->ocr));
            wr_u8(&w, (uint8_t)catalog_files_installed(catalog, &lang->dictionary));
            wr_u8(&w, (uint8_t)catalog_any_pack_installed(catalog, &lang->tts));
        }
        if (w.failed) {
            status_fail(out_status, __func__, "out of memory");
        }
        result = wr_finish(&w);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_cataloghandle_ocr_engine_ready(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
    return 0;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_delete_superseded_files(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_migration(
    uint64_t ptr, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_download(
    uint64_t ptr, RustBuffer engine_id, RustBuffer needs_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(engine_id);
    rb_drop(needs_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_downloads(
    uint64_t ptr, RustBuffer engine_ids_json, RustBuffer needs_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(engine_ids_json);
    rb_drop(needs_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_prepare_delete_superseded_tts(
    uint64_t ptr, RustBuffer UNI_ARG, RustBuffer active_voice_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(UNI_ARG);
    rb_drop(active_voice_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_html_fragments(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustBuffer fragments_json,
    RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(from);
    rb_drop(to);
    rb_drop(fragments_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_image_plan(
    uint64_t ptr, RustBuffer image_path, int32_t image_width, int32_t image_height,
    int32_t block_count, RustBuffer glossary_json, RustBuffer planning_request_json,
    int32_t detection_scale, RustBuffer detected_box_hints, RustBuffer context_outcome_json,
    RustBuffer warp_policy_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(image_path);
    (void)image_width;
    (void)image_height;
    (void)block_count;
    rb_drop(glossary_json);
    rb_drop(planning_request_json);
    (void)detection_scale;
    rb_drop(detected_box_hints);
    rb_drop(context_outcome_json);
    rb_drop(warp_policy_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_mixed_texts(
    uint64_t ptr, RustBuffer source_language_hint, RustBuffer target_language,
    RustBuffer items_json, RustBuffer options_json, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(source_language_hint);
    rb_drop(target_language);
    rb_drop(items_json);
    rb_drop(options_json);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translate_text(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustBuffer text, RustCallStatus *out_status)
{
    char *a, *b;
    int ok = pair_codes(from, to, &a, &b);
    Catalog *catalog = method_catalog(ptr, out_status, __func__);
    const char *input = text.data != NULL ? (const char *)text.data : "";
    size_t len = text.data != NULL ? (size_t)text.len : 0;
    RustBuffer result = rb_empty();
    if (!ok) {
        status_fail(out_status, __func__, "out of memory");
    } else if (catalog != NULL && blank(input, len)) {
        Writer w;
        wr_init(&w);
        wr_u8(&w, 0); /* none */
        result = wr_finish(&w);
    } else if (catalog != NULL) {
        char *out = NULL;
        switch (catalog_translate(catalog, a, b, input, len, &out)) {
        case TRANSLATED: {
            Writer w;
            wr_init(&w);
            wr_u8(&w, 1);
            wr_str(&w, out, strlen(out));
            result = wr_finish(&w);
            break;
        }
        case TRANSLATE_MISSING:
            status_error(out_status, 1, out);
            break;
        case TRANSLATE_NO_MEMORY:
            status_fail(out_status, __func__, "out of memory");
            break;
        }
        free(out);
    }
    free(a);
    free(b);
    rb_drop(text);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_tts_voice_picker_regions(
    uint64_t ptr, RustBuffer language_code, RustCallStatus *out_status)
{
    handle_consume(ptr, KIND_CATALOGHANDLE);
    rb_drop(language_code);
    unserved(out_status, __func__);
    return rb_empty();
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_cataloghandle_warm_translation_models(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustCallStatus *out_status)
{
    char *a, *b;
    int ok = pair_codes(from, to, &a, &b);
    Catalog *catalog = method_catalog(ptr, out_status, __func__);
    int8_t result = 0;
    if (!ok) {
        status_fail(out_status, __func__, "out of memory");
    } else if (catalog != NULL) {
        result = (int8_t)catalog_warm(catalog, a, b);
    }
    free(a);
    free(b);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

