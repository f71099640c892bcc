/*
 * catalog_model.h: the opened catalog of the stand-in for the app's native core library
 * `bindings` (libbindings.so), written for this project; it is not the app's core.
 *
 * The catalog read from <dataDir>/index_v7.json (the stand-in's own format, written down in
 * stubs/catalog/FORMAT.md; parsed with libjansson), which of its files are installed under the
 * data dir, the word lists of the installed pairs (loaded on first use and cached per catalog,
 * reloaded when a file's size or time changes), and the word-by-word stand-in engine over them.
 * catalog.c (the CatalogHandle methods) and language.c (detection) use it; catalog_model.c
 * implements it.
 *
 * The most recently opened catalog is kept as the "current" one: the top-level functions
 * (detection) get no catalog handle, so they use it. It stays alive, through its own reference,
 * until another catalog is opened, even when the app frees its handle.
 */
#ifndef BINDINGS_STAND_IN_CATALOG_MODEL_H
#define BINDINGS_STAND_IN_CATALOG_MODEL_H

#include <stddef.h>
#include <stdint.h>

#include "uniffi_runtime.h"

/* The pivot language: every word list translates from or to it. */
#define PIVOT_CODE "en"

typedef enum Decompression { DECOMPRESS_NONE, DECOMPRESS_GZIP, DECOMPRESS_ZIP } Decompression;

/* One downloadable file of the index. The strings point into the parsed JSON. */
typedef struct CatalogFile {
    const char *name;
    const char *url;
    int64_t size;
    const char *path;           /* install path, relative to the data dir */
    Decompression decompression;
    const char *extract_to;     /* zip: the folder it unpacks into */
    int delete_after_extract;   /* zip */
    const char *marker_path;    /* zip, may be NULL */
    uint32_t marker_version;
} CatalogFile;

typedef struct FileList {
    CatalogFile *items;
    size_t count;
} FileList;

/*
 * A pack of files: a TTS voice pack (id, display name, engine_name = its espeak-ng voice), an OCR
 * pack (id = engine, engine_name = the engine's language name, no display name) or a support
 * pack (id = kind, display name).
 */
typedef struct CatalogPack {
    const char *id;
    const char *display_name;
    const char *engine_name;
    FileList files;
} CatalogPack;

typedef struct CatalogPacks {
    CatalogPack *items;
    size_t count;
} CatalogPacks;

typedef struct CatalogLanguage {
    const char *code;
    const char *display_name;
    const char *short_display_name;
    int32_t script;             /* uniffi.translator_core.Script, 1-based */
    int32_t writing_system;     /* WritingSystem tag: 1 Single (followed by the script) .. 5 Korean */
    const char *dictionary_code;
    FileList core;
    const CatalogFile *from_english; /* the core file named en-<code>, or NULL */
    const CatalogFile *to_english;   /* the core file named <code>-en, or NULL */
    FileList dictionary;
    CatalogPacks tts;
    CatalogPacks ocr;
} CatalogLanguage;

typedef struct Catalog Catalog;

typedef enum CatalogOpenResult { CATALOG_OPENED, CATALOG_PARSE_FAILED, CATALOG_NO_MEMORY } CatalogOpenResult;

/* Reads <data_dir>/index_v7.json; an absent index gives an empty catalog. On CATALOG_OPENED,
 * *out holds a catalog with one reference, which is also made the current catalog. */
CatalogOpenResult catalog_open(const char *data_dir, Catalog **out);
void catalog_retain(Catalog *catalog);
void catalog_release(Catalog *catalog);
/* The current catalog with a reference for the caller, or NULL when none was opened. */
Catalog *catalog_current(void);

size_t catalog_language_count(const Catalog *catalog);
const CatalogLanguage *catalog_language_at(const Catalog *catalog, size_t index);
const CatalogLanguage *catalog_language(const Catalog *catalog, const char *code);

/* Whether the file is in place under the data dir (see FORMAT.md, "Installed"). */
int catalog_file_installed(const Catalog *catalog, const CatalogFile *file);
/* Whether the list has files and every one is installed. */
int catalog_files_installed(const Catalog *catalog, const FileList *files);
/* Whether one of the packs is installed whole. */
int catalog_any_pack_installed(const Catalog *catalog, const CatalogPacks *packs);
/* <data_dir>/<path>, malloc'ed (NULL when out of memory). */
char *catalog_data_path(const Catalog *catalog, const char *path);
/* The file's full path under the data dir (malloc'ed), or NULL when out of memory. */
char *catalog_file_path(const Catalog *catalog, const CatalogFile *file);

/* The word lists that translating from -> to goes through, in order: 0 (from == to, or a
 * language or list that the catalog lacks), 1 (one side English) or 2 (through English). */
size_t catalog_pair_lists(const Catalog *catalog, const char *from, const char *to,
                          const CatalogFile *lists[2]);
/* Whether the pair differs and all its lists are installed. */
int catalog_can_translate(const Catalog *catalog, const char *from, const char *to);
/* Loads the pair's lists into the cache; whether all could be loaded. */
int catalog_warm(Catalog *catalog, const char *from, const char *to);

typedef enum TranslateResult { TRANSLATED, TRANSLATE_MISSING, TRANSLATE_NO_MEMORY } TranslateResult;
/*
 * Translates text word by word through the pair's installed lists into *out (a NUL-terminated
 * malloc'ed string). On TRANSLATE_MISSING, *out is a malloc'ed reason naming the missing list.
 */
TranslateResult catalog_translate(Catalog *catalog, const char *from, const char *to,
                                  const char *text, size_t len, char **out);

/* A word of a translation that its list gives other translations: its range in the translation
 * in UTF-16 code units (the offsets of the app's Strings), and those other translations, in the
 * case the word's translation took (see the top of catalog_model.c). */
typedef struct WordSpan {
    size_t begin, end;
    char **options; /* malloc'ed */
    size_t count;
} WordSpan;

typedef struct WordSpans {
    WordSpan *items;
    size_t count;
} WordSpans;

/* catalog_translate that also gives, in *spans (free with word_spans_free, also after a failure),
 * the translation's words with alternatives: those of the last list's pass (the list that writes
 * the target language), in order. */
TranslateResult catalog_translate_spans(Catalog *catalog, const char *from, const char *to,
                                        const char *text, size_t len, char **out, WordSpans *spans);
void word_spans_free(WordSpans *spans);

/*
 * Of the candidate languages, the one whose installed word lists know most words of the text;
 * -1 when none knows a word. A tie goes to the candidate equal to hint (may be NULL), else to the
 * first in the list.
 */
long catalog_detect(Catalog *catalog, const char *text, size_t len, const char *const *codes,
                    size_t code_count, const char *hint);

/*
 * Whether an installed file is older than the index's (see FORMAT.md, "Outdated"): a `none` file
 * whose size differs from the index's size, or a zip whose marker file holds a lower version than
 * the index's marker. 0 for files that are not installed, gzip files and zips without a marker.
 */
int catalog_file_outdated(const Catalog *catalog, const CatalogFile *file);
/* The support pack of that kind (pack id = kind), or NULL. */
const CatalogPack *catalog_support_pack(const Catalog *catalog, const char *kind);

#endif
