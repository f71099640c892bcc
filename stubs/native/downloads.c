/*
 * downloads.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * CatalogHandle's download planning, sizes and delete preparation, over the catalog of
 * catalog_model.c (stubs/catalog/FORMAT.md describes the index, "installed" and "outdated"). A
 * file is current when it is installed and not outdated; plans list the files that are not.
 *
 * Served (the bindings' CatalogHandle.kt tells which Kotlin argument goes in which buffer):
 *   method_cataloghandle_plan_download(languageCode: raw UTF-8, feature: i32 1 CORE, 2 DICTIONARY,
 *     3 TTS, packId: Optional<String>) -> Optional<DownloadPlan>: the feature's files that are not
 *     current (CORE: the pair word lists; DICTIONARY: the dictionary files; TTS: the voice pack
 *     packId, or the language's first); none when the language is unknown or the feature has no
 *     files (or no such voice pack).
 *   method_cataloghandle_plan_repair -> DownloadPlan: the missing files of every partly installed
 *     file group (a language's word lists, its dictionary, each voice and OCR pack: some files
 *     installed, others not).
 *   method_cataloghandle_plan_translation_upgrades(languageCodes: Sequence<String>) -> DownloadPlan:
 *     the outdated word lists of those languages.
 *   method_cataloghandle_translation_upgrade_language_codes -> Sequence<String>: the languages with
 *     an outdated word list, in index order.
 *   method_cataloghandle_plan_ocr_engine_upgrades(languageCodes: Sequence<String>, engineId: raw
 *     UTF-8) -> DownloadPlan: per language, the files of its OCR pack for that engine (its first OCR
 *     pack when it has none for the engine) that are not current.
 *   method_cataloghandle_plan_support_download_by_kind(kind: raw UTF-8) -> Optional<DownloadPlan>:
 *     the support pack's files that are not current; none for an unknown kind.
 *   method_cataloghandle_size_bytes(languageCode: raw UTF-8, feature: i32 as in plan_download) ->
 *     u64: the download size of the feature's files (TTS: the first voice pack); 0 when unknown.
 *   method_cataloghandle_support_files_by_kind(kind) -> Sequence<CatalogFileRecord> (name, u64 size,
 *     install path, url): the support pack's files when it is installed whole, else none.
 *   method_cataloghandle_support_size_bytes_by_kind(kind) -> u64: the pack's download size.
 *   method_cataloghandle_prepare_delete(languageCode: raw UTF-8, feature: i32 as in plan_download)
 *     -> DeletePlan (file paths, directory paths, relative to the data dir): the feature's files
 *     (TTS: every voice pack of the language); a zip gives its folder, archive and marker.
 *   method_cataloghandle_prepare_delete_support_by_kind(kind) -> DeletePlan: the support pack's.
 * (tts.c serves prepare_delete_tts_pack and default_tts_pack_id.)
 * A DownloadPlan is i64 totalSize (the tasks' sizes), i32 count, then each DownloadTask: packId
 * (core: the list's name, dictionary: the dictionary code, TTS: the voice pack id, OCR: the
 * engine's language name, support: the kind), installPath, url (as the index has it; the app
 * resolves it against the index URL), i64 size, u8 decompress (gzip), Optional<String>
 * archiveFormat ("zip"), Optional<String> extractTo, u8 deleteAfterExtract, Optional<String>
 * marker path, Optional<i32> marker version. A file listed twice (same install path) is planned
 * once. An unknown handle or out of memory sets status code 2.
 */
#define _POSIX_C_SOURCE 200809L

#include "uniffi_runtime.h"

#include <stdlib.h>
#include <string.h>

#include "catalog_model.h"
#include "utf8text.h"

enum { FEATURE_CORE = 1, FEATURE_DICTIONARY = 2, FEATURE_TTS = 3 };

/* The files a plan lists, each with its pack id (NULL when adding: the file's name). */
typedef struct PlanItem {
    const char *pack;
    const CatalogFile *file;
} PlanItem;

typedef struct Plan {
    PlanItem *items;
    size_t count;
    size_t cap;
    int failed;
} Plan;

static void plan_add(Plan *plan, const char *pack, const CatalogFile *file)
{
    for (size_t i = 0; i < plan->count; i++) {
        if (strcmp(plan->items[i].file->path, file->path) == 0) {
            return;
        }
    }
    if (plan->count == plan->cap) {
        size_t cap = plan->cap ? plan->cap * 2 : 8;
        PlanItem *items = realloc(plan->items, cap * sizeof *items);
        if (items == NULL) {
            plan->failed = 1;
            return;
        }
        plan->items = items;
        plan->cap = cap;
    }
    plan->items[plan->count++] = (PlanItem){pack != NULL ? pack : file->name, file};
}

static int file_current(const Catalog *catalog, const CatalogFile *file)
{
    return catalog_file_installed(catalog, file) && !catalog_file_outdated(catalog, file);
}

/* Adds the files that are not current. */
static void plan_missing(Plan *plan, const Catalog *catalog, const char *pack, const FileList *files)
{
    for (size_t i = 0; i < files->count; i++) {
        if (!file_current(catalog, &files->items[i])) {
            plan_add(plan, pack, &files->items[i]);
        }
    }
}

/* A partly installed group: adds its files that are not installed. */
static void plan_repair_group(Plan *plan, const Catalog *catalog, const char *pack, const FileList *files)
{
    size_t installed = 0;
    for (size_t i = 0; i < files->count; i++) {
        installed += (size_t)catalog_file_installed(catalog, &files->items[i]);
    }
    if (installed == 0 || installed == files->count) {
        return;
    }
    for (size_t i = 0; i < files->count; i++) {
        if (!catalog_file_installed(catalog, &files->items[i])) {
            plan_add(plan, pack, &files->items[i]);
        }
    }
}

static void wr_text(Writer *w, const char *s)
{
    wr_str(w, s, strlen(s));
}

/* Optional<String>: a 0 byte, or 1 and the string. */
static void wr_opt_text(Writer *w, const char *s)
{
    wr_u8(w, s != NULL);
    if (s != NULL) {
        wr_text(w, s);
    }
}

static void write_plan_body(Writer *w, const Plan *plan)
{
    int64_t total = 0;
    for (size_t i = 0; i < plan->count; i++) {
        total += plan->items[i].file->size;
    }
    wr_i64(w, total);
    wr_i32(w, (int32_t)plan->count);
    for (size_t i = 0; i < plan->count; i++) {
        const CatalogFile *f = plan->items[i].file;
        int zip = f->decompression == DECOMPRESS_ZIP;
        wr_text(w, plan->items[i].pack);
        wr_text(w, f->path);
        wr_text(w, f->url);
        wr_i64(w, f->size);
        wr_u8(w, f->decompression == DECOMPRESS_GZIP);
        wr_opt_text(w, zip ? "zip" : NULL);
        wr_opt_text(w, zip ? f->extract_to : NULL);
        wr_u8(w, (uint8_t)(zip && f->delete_after_extract));
        wr_opt_text(w, zip ? f->marker_path : NULL);
        wr_u8(w, zip && f->marker_path != NULL);
        if (zip && f->marker_path != NULL) {
            wr_i32(w, (int32_t)f->marker_version);
        }
    }
}

/* The plan as a result buffer (optional: with a 1 tag); frees the plan. */
static RustBuffer plan_result(Plan *plan, int optional, RustCallStatus *status, const char *function)
{
    Writer w;
    wr_init(&w);
    if (optional) {
        wr_u8(&w, 1);
    }
    write_plan_body(&w, plan);
    if (plan->failed || w.failed) {
        wr_discard(&w);
        free(plan->items);
        status_fail(status, function, "out of memory");
        return rb_empty();
    }
    free(plan->items);
    return wr_finish(&w);
}

/* Optional none. */
static RustBuffer none_result(void)
{
    Writer w;
    wr_init(&w);
    wr_u8(&w, 0);
    return wr_finish(&w);
}

/* The method's catalog, or NULL (with an error status) for an unknown handle. */
static Catalog *handle_catalog(uint64_t ptr, RustCallStatus *status, const char *function)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    if (catalog == NULL) {
        status_fail(status, function, "unknown handle");
    }
    return catalog;
}

/* A top-level string argument as a C string, dropping the buffer (NULL with a status when out of
 * memory). */
static char *text_arg(RustBuffer buf, RustCallStatus *status, const char *function)
{
    char *text = text_of_buffer(buf);
    rb_drop(buf);
    if (text == NULL) {
        status_fail(status, function, "out of memory");
    }
    return text;
}

/* A Feature argument (i32 in its own buffer), dropping the buffer. */
static int32_t feature_arg(RustBuffer buf)
{
    Reader r = reader_of(buf);
    int32_t feature = rd_i32(&r);
    rb_drop(buf);
    return feature;
}

/* The voice pack with that id (the first when id is NULL), or NULL. */
static const CatalogPack *tts_pack(const CatalogLanguage *lang, const char *id)
{
    for (size_t i = 0; i < lang->tts.count; i++) {
        if (id == NULL || strcmp(lang->tts.items[i].id, id) == 0) {
            return &lang->tts.items[i];
        }
    }
    return NULL;
}

/* The files of a language's feature, with their pack id (NULL when there are none). */
static const FileList *feature_files(const CatalogLanguage *lang, int32_t feature, const char *pack_id,
                                     const char **pack)
{
    const FileList *files = NULL;
    if (feature == FEATURE_CORE) {
        files = &lang->core;
        *pack = NULL; /* each list is its own pack */
    } else if (feature == FEATURE_DICTIONARY) {
        files = &lang->dictionary;
        *pack = lang->dictionary_code;
    } else if (feature == FEATURE_TTS) {
        const CatalogPack *p = tts_pack(lang, pack_id);
        files = p != NULL ? &p->files : NULL;
        *pack = p != NULL ? p->id : NULL;
    }
    return files != NULL && files->count > 0 ? files : NULL;
}

static int64_t files_size(const FileList *files)
{
    int64_t total = 0;
    for (size_t i = 0; files != NULL && i < files->count; i++) {
        total += files->items[i].size;
    }
    return total;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_download(
    uint64_t ptr, RustBuffer language_code, RustBuffer planning_requests_json,
    RustBuffer kind_filter_json, RustCallStatus *out_status)
{
    char *code = text_arg(language_code, out_status, __func__);
    int32_t feature = feature_arg(planning_requests_json);
    Reader r = reader_of(kind_filter_json);
    size_t id_len = 0;
    const char *id = rd_u8(&r) ? rd_str(&r, &id_len) : NULL;
    char *pack_id = id != NULL ? strndup(id, id_len) : NULL;
    rb_drop(kind_filter_json);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (code != NULL && catalog != NULL && (id == NULL || pack_id != NULL)) {
        const CatalogLanguage *lang = catalog_language(catalog, code);
        const char *pack = NULL;
        const FileList *files = lang != NULL ? feature_files(lang, feature, pack_id, &pack) : NULL;
        if (files == NULL) {
            result = none_result();
        } else {
            Plan plan = {0};
            for (size_t i = 0; i < files->count; i++) {
                if (!file_current(catalog, &files->items[i])) {
                    plan_add(&plan, pack, &files->items[i]);
                }
            }
            result = plan_result(&plan, 1, out_status, __func__);
        }
    } else if (catalog != NULL && code != NULL) {
        status_fail(out_status, __func__, "out of memory");
    }
    free(code);
    free(pack_id);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_repair(
    uint64_t ptr, RustCallStatus *out_status)
{
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        Plan plan = {0};
        for (size_t i = 0; i < catalog_language_count(catalog); i++) {
            const CatalogLanguage *lang = catalog_language_at(catalog, i);
            plan_repair_group(&plan, catalog, NULL, &lang->core);
            plan_repair_group(&plan, catalog, lang->dictionary_code, &lang->dictionary);
            for (size_t j = 0; j < lang->tts.count; j++) {
                plan_repair_group(&plan, catalog, lang->tts.items[j].id, &lang->tts.items[j].files);
            }
            for (size_t j = 0; j < lang->ocr.count; j++) {
                plan_repair_group(&plan, catalog, lang->ocr.items[j].engine_name, &lang->ocr.items[j].files);
            }
        }
        result = plan_result(&plan, 0, out_status, __func__);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

/* A Sequence<String> argument as C strings (*count of them; NULL with a status when out of
 * memory or malformed); drops the buffer. */
static char **codes_arg(RustBuffer buf, size_t *count, RustCallStatus *status, const char *function)
{
    Reader r = reader_of(buf);
    int32_t n = rd_i32(&r);
    char **codes = calloc(n > 0 ? (size_t)n : 1, sizeof *codes);
    *count = 0;
    for (int32_t i = 0; codes != NULL && i < n && !r.failed; i++) {
        size_t len;
        const char *s = rd_str(&r, &len);
        codes[(*count)++] = strndup(s, len);
        if (codes[*count - 1] == NULL) {
            r.failed = 1;
        }
    }
    if (codes == NULL || r.failed) {
        for (size_t i = 0; codes != NULL && i < *count; i++) {
            free(codes[i]);
        }
        free(codes);
        codes = NULL;
        status_fail(status, function, "bad language code list");
    }
    rb_drop(buf);
    return codes;
}

static void free_codes(char **codes, size_t count)
{
    for (size_t i = 0; codes != NULL && i < count; i++) {
        free(codes[i]);
    }
    free(codes);
}

/* Adds the installed but outdated word lists of a language. */
static void plan_outdated_core(Plan *plan, const Catalog *catalog, const CatalogLanguage *lang)
{
    for (size_t i = 0; i < lang->core.count; i++) {
        if (catalog_file_outdated(catalog, &lang->core.items[i])) {
            plan_add(plan, NULL, &lang->core.items[i]);
        }
    }
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_translation_upgrades(
    uint64_t ptr, RustBuffer source_text_requests_json, RustCallStatus *out_status)
{
    size_t count;
    char **codes = codes_arg(source_text_requests_json, &count, out_status, __func__);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (codes != NULL && catalog != NULL) {
        Plan plan = {0};
        for (size_t i = 0; i < count; i++) {
            const CatalogLanguage *lang = catalog_language(catalog, codes[i]);
            if (lang != NULL) {
                plan_outdated_core(&plan, catalog, lang);
            }
        }
        result = plan_result(&plan, 0, out_status, __func__);
    }
    free_codes(codes, count);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_translation_upgrade_language_codes(
    uint64_t ptr, RustCallStatus *out_status)
{
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        const char **codes = calloc(catalog_language_count(catalog) + 1, sizeof *codes);
        int32_t count = 0;
        for (size_t i = 0; codes != NULL && i < catalog_language_count(catalog); i++) {
            const CatalogLanguage *lang = catalog_language_at(catalog, i);
            Plan plan = {0};
            plan_outdated_core(&plan, catalog, lang);
            if (plan.count > 0) {
                codes[count++] = lang->code;
            }
            free(plan.items);
        }
        Writer w;
        wr_init(&w);
        wr_i32(&w, count);
        for (int32_t i = 0; i < count; i++) {
            wr_text(&w, codes[i]);
        }
        if (codes == NULL || w.failed) {
            wr_discard(&w);
            status_fail(out_status, __func__, "out of memory");
        } else {
            result = wr_finish(&w);
        }
        free(codes);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_ocr_engine_upgrades(
    uint64_t ptr, RustBuffer selected_before_json, RustBuffer needs_json,
    RustCallStatus *out_status)
{
    size_t count;
    char **codes = codes_arg(selected_before_json, &count, out_status, __func__);
    char *engine = codes != NULL ? text_arg(needs_json, out_status, __func__) : NULL;
    if (codes == NULL) {
        rb_drop(needs_json);
    }
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (engine != NULL && catalog != NULL) {
        Plan plan = {0};
        for (size_t i = 0; i < count; i++) {
            const CatalogLanguage *lang = catalog_language(catalog, codes[i]);
            const CatalogPack *pack = lang != NULL && lang->ocr.count > 0 ? &lang->ocr.items[0] : NULL;
            for (size_t j = 0; lang != NULL && j < lang->ocr.count; j++) {
                if (strcmp(lang->ocr.items[j].id, engine) == 0) {
                    pack = &lang->ocr.items[j];
                    break;
                }
            }
            if (pack != NULL) {
                plan_missing(&plan, catalog, pack->engine_name, &pack->files);
            }
        }
        result = plan_result(&plan, 0, out_status, __func__);
    }
    free_codes(codes, count);
    free(engine);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_support_download_by_kind(
    uint64_t ptr, RustBuffer support_kind, RustCallStatus *out_status)
{
    char *kind = text_arg(support_kind, out_status, __func__);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (kind != NULL && catalog != NULL) {
        const CatalogPack *pack = catalog_support_pack(catalog, kind);
        if (pack == NULL) {
            result = none_result();
        } else {
            Plan plan = {0};
            plan_missing(&plan, catalog, pack->id, &pack->files);
            result = plan_result(&plan, 1, out_status, __func__);
        }
    }
    free(kind);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_method_cataloghandle_size_bytes(
    uint64_t ptr, RustBuffer install_dir, RustBuffer now_epoch_seconds, RustCallStatus *out_status)
{
    char *code = text_arg(install_dir, out_status, __func__);
    int32_t feature = feature_arg(now_epoch_seconds);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    uint64_t size = 0;
    if (code != NULL && catalog != NULL) {
        const CatalogLanguage *lang = catalog_language(catalog, code);
        const char *pack;
        size = lang != NULL ? (uint64_t)files_size(feature_files(lang, feature, NULL, &pack)) : 0;
    }
    free(code);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return size;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_support_files_by_kind(
    uint64_t ptr, RustBuffer support_kind, RustCallStatus *out_status)
{
    char *kind = text_arg(support_kind, out_status, __func__);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (kind != NULL && catalog != NULL) {
        const CatalogPack *pack = catalog_support_pack(catalog, kind);
        const FileList *files = pack != NULL && catalog_files_installed(catalog, &pack->files) ? &pack->files : NULL;
        Writer w;
        wr_init(&w);
        wr_i32(&w, files != NULL ? (int32_t)files->count : 0);
        for (size_t i = 0; files != NULL && i < files->count; i++) {
            wr_text(&w, files->items[i].name);
            wr_u64(&w, (uint64_t)files->items[i].size);
            wr_text(&w, files->items[i].path);
            wr_text(&w, files->items[i].url);
        }
        if (w.failed) {
            wr_discard(&w);
            status_fail(out_status, __func__, "out of memory");
        } else {
            result = wr_finish(&w);
        }
    }
    free(kind);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_method_cataloghandle_support_size_bytes_by_kind(
    uint64_t ptr, RustBuffer support_kind, RustCallStatus *out_status)
{
    char *kind = text_arg(support_kind, out_status, __func__);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    uint64_t size = 0;
    if (kind != NULL && catalog != NULL) {
        const CatalogPack *pack = catalog_support_pack(catalog, kind);
        size = pack != NULL ? (uint64_t)files_size(&pack->files) : 0;
    }
    free(kind);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return size;
}

/* Paths of a DeletePlan. */
typedef struct Paths {
    const char **items;
    size_t count;
    size_t cap;
    int failed;
} Paths;

static void paths_add(Paths *paths, const char *path)
{
    if (path == NULL) {
        return;
    }
    if (paths->count == paths->cap) {
        size_t cap = paths->cap ? paths->cap * 2 : 8;
        const char **items = realloc(paths->items, cap * sizeof *items);
        if (items == NULL) {
            paths->failed = 1;
            return;
        }
        paths->items = items;
        paths->cap = cap;
    }
    paths->items[paths->count++] = path;
}

/* Adds the files' paths: a zip gives its folder, archive and marker. */
static void delete_files(Paths *files, Paths *dirs, const FileList *list)
{
    for (size_t i = 0; list != NULL && i < list->count; i++) {
        const CatalogFile *f = &list->items[i];
        paths_add(files, f->path);
        if (f->decompression == DECOMPRESS_ZIP) {
            paths_add(files, f->marker_path);
            paths_add(dirs, f->extract_to);
        }
    }
}

/* The DeletePlan as a translator_core result buffer; frees the paths. */
static RustBuffer delete_result(Paths *files, Paths *dirs, RustCallStatus *status, const char *function)
{
    Writer w;
    wr_init(&w);
    for (int k = 0; k < 2; k++) {
        Paths *paths = k == 0 ? files : dirs;
        wr_i32(&w, (int32_t)paths->count);
        for (size_t i = 0; i < paths->count; i++) {
            wr_text(&w, paths->items[i]);
        }
    }
    int failed = files->failed || dirs->failed || w.failed;
    free(files->items);
    free(dirs->items);
    if (failed) {
        wr_discard(&w);
        status_fail(status, function, "out of memory");
        return rb_empty();
    }
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_prepare_delete(
    uint64_t ptr, RustBuffer from, RustBuffer to, RustCallStatus *out_status)
{
    char *code = text_arg(from, out_status, __func__);
    int32_t feature = feature_arg(to);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (code != NULL && catalog != NULL) {
        const CatalogLanguage *lang = catalog_language(catalog, code);
        Paths files = {0}, dirs = {0};
        if (lang != NULL && feature == FEATURE_TTS) {
            for (size_t i = 0; i < lang->tts.count; i++) {
                delete_files(&files, &dirs, &lang->tts.items[i].files);
            }
        } else if (lang != NULL) {
            const char *pack;
            delete_files(&files, &dirs, feature_files(lang, feature, NULL, &pack));
        }
        result = delete_result(&files, &dirs, out_status, __func__);
    }
    free(code);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_prepare_delete_support_by_kind(
    uint64_t ptr, RustBuffer support_kind, RustCallStatus *out_status)
{
    char *kind = text_arg(support_kind, out_status, __func__);
    Catalog *catalog = handle_catalog(ptr, out_status, __func__);
    RustBuffer result = rb_empty();
    if (kind != NULL && catalog != NULL) {
        const CatalogPack *pack = catalog_support_pack(catalog, kind);
        Paths files = {0}, dirs = {0};
        delete_files(&files, &dirs, pack != NULL ? &pack->files : NULL);
        result = delete_result(&files, &dirs, out_status, __func__);
    }
    free(kind);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

