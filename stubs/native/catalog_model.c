/*
 * catalog_model.c: the opened catalog of the stand-in for the app's native core library
 * `bindings` (libbindings.so), written for this project; it is not the app's core. Serves no
 * exported function; catalog_model.h describes it and stubs/catalog/FORMAT.md the index and the
 * word-list files.
 *
 * Word-list engine: a word is a run of word code points (utf8text.h). Its lower-case form is
 * looked up; the first translation replaces it, in the source word's case: all capitals (two or
 * more capital letters, no small one) gives the translation in capitals; a capital first letter
 * at the start of a sentence (the text's first word, or the first after . ! ? or a line break)
 * gives the translation with a capital first letter; otherwise the translation is written as the
 * list has it (so German nouns keep their capitals, and a capitalised noun inside a sentence
 * does not capitalise its translation). Unknown words, spaces and punctuation are kept as they
 * are. A pair through
 * English runs the whole text through the first list, then the result through the second.
 * catalog_translate_spans also notes, in the last pass, each word whose entry lists alternatives
 * (the translations after the first), with its range in the translation.
 */
#define _POSIX_C_SOURCE 200809L

#include "catalog_model.h"

#include <jansson.h>
#include <pthread.h>
#include <stdatomic.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "utf8text.h"

/* ---- the catalog ---- */

/* One loaded word list: entries sorted by source (lower case), and the lower-case words of all
 * its translations, sorted and unique (detection uses them). */
typedef struct WordEntry {
    char *source;
    const char **translations; /* point into the list's text */
    size_t count;
    size_t line;
} WordEntry;

typedef struct WordList {
    char *path;
    off_t size;
    struct timespec mtime;
    char *text;
    WordEntry *entries;
    size_t entry_count;
    char **targets;
    size_t target_count;
} WordList;

struct Catalog {
    atomic_int refs;
    char *data_dir;
    json_t *root;               /* the parsed index (NULL for an empty catalog) */
    CatalogLanguage *languages;
    size_t language_count;
    CatalogPacks support;       /* id = kind */
    pthread_mutex_t lock;       /* guards the word-list cache */
    WordList **lists;
    size_t list_count;
};

static pthread_mutex_t current_lock = PTHREAD_MUTEX_INITIALIZER;
static Catalog *current;

/* ---- parsing the index ---- */

static const char *const script_names[] = {"latin", "cyrillic", "greek", "arabic", "hebrew",
                                           "devanagari", "thai", "han", "kana", "hangul"};
static const char *const writing_system_names[] = {"single", "han-simplified", "han-traditional",
                                                   "japanese", "korean"};

/* The 1-based position of name in names, or 0. */
static int32_t name_index(const char *name, const char *const *names, size_t count)
{
    for (size_t i = 0; name != NULL && i < count; i++) {
        if (strcmp(name, names[i]) == 0) {
            return (int32_t)i + 1;
        }
    }
    return 0;
}

/* A string member; a missing one gives fallback, or fails the parse when fallback is NULL. */
static const char *str_member(int *failed, json_t *obj, const char *key, const char *fallback)
{
    json_t *value = json_object_get(obj, key);
    if (value == NULL && fallback != NULL) {
        return fallback;
    }
    if (!json_is_string(value) || json_string_length(value) == 0) {
        *failed = 1;
        return "";
    }
    return json_string_value(value);
}

/* A path relative to the data dir: not empty, not absolute, no ".." part, no backslash. */
static int relative_path_ok(const char *path)
{
    if (path[0] == '\0' || path[0] == '/' || strchr(path, '\\') != NULL) {
        return 0;
    }
    for (const char *part = path;; part++) {
        if (strncmp(part, "..", 2) == 0 && (part[2] == '/' || part[2] == '\0')) {
            return 0;
        }
        part = strchr(part, '/');
        if (part == NULL) {
            return 1;
        }
    }
}

static void parse_file(int *failed, json_t *obj, CatalogFile *file)
{
    if (!json_is_object(obj)) {
        *failed = 1;
        return;
    }
    file->name = str_member(failed, obj, "name", NULL);
    file->url = str_member(failed, obj, "url", NULL);
    file->path = str_member(failed, obj, "path", NULL);
    json_t *size = json_object_get(obj, "size");
    file->size = json_is_integer(size) ? (int64_t)json_integer_value(size) : -1;
    const char *decompression = str_member(failed, obj, "decompression", "none");
    file->decompression = strcmp(decompression, "gzip") == 0  ? DECOMPRESS_GZIP
                          : strcmp(decompression, "zip") == 0 ? DECOMPRESS_ZIP
                                                               : DECOMPRESS_NONE;
    if (file->size < 0 || !relative_path_ok(file->path) ||
        (file->decompression == DECOMPRESS_NONE && strcmp(decompression, "none") != 0)) {
        *failed = 1;
    }
    if (file->decompression == DECOMPRESS_ZIP) {
        file->extract_to = str_member(failed, obj, "extractTo", NULL);
        json_t *delete_after = json_object_get(obj, "deleteAfterExtract");
        file->delete_after_extract = delete_after == NULL || json_is_true(delete_after);
        json_t *marker = json_object_get(obj, "marker");
        if (marker != NULL) {
            file->marker_path = str_member(failed, marker, "path", NULL);
            json_t *version = json_object_get(marker, "version");
            file->marker_version = json_is_integer(version) ? (uint32_t)json_integer_value(version) : 1;
            *failed |= !relative_path_ok(file->marker_path);
        }
        *failed |= !relative_path_ok(file->extract_to);
    }
}

/* An optional array member of file entries. */
static void parse_files(int *failed, json_t *obj, const char *key, FileList *out)
{
    json_t *array = json_object_get(obj, key);
    if (array == NULL) {
        return;
    }
    if (!json_is_array(array)) {
        *failed = 1;
        return;
    }
    out->count = json_array_size(array);
    out->items = calloc(out->count + 1, sizeof *out->items);
    if (out->items == NULL) {
        *failed = 1;
        out->count = 0;
        return;
    }
    for (size_t i = 0; i < out->count; i++) {
        parse_file(failed, json_array_get(array, i), &out->items[i]);
    }
}

/* An optional array member of packs; id_key, name_key and engine_key name their members (a NULL
 * key is not read). */
static void parse_packs(int *failed, json_t *obj, const char *key, const char *id_key,
                        const char *name_key, const char *engine_key, CatalogPacks *out)
{
    json_t *array = json_object_get(obj, key);
    if (array == NULL) {
        return;
    }
    if (!json_is_array(array)) {
        *failed = 1;
        return;
    }
    out->count = json_array_size(array);
    out->items = calloc(out->count + 1, sizeof *out->items);
    if (out->items == NULL) {
        *failed = 1;
        out->count = 0;
        return;
    }
    for (size_t i = 0; i < out->count; i++) {
        json_t *pack = json_array_get(array, i);
        CatalogPack *p = &out->items[i];
        if (!json_is_object(pack)) {
            *failed = 1;
            continue;
        }
        p->id = str_member(failed, pack, id_key, NULL);
        p->display_name = name_key != NULL ? str_member(failed, pack, name_key, p->id) : NULL;
        p->engine_name = engine_key != NULL ? str_member(failed, pack, engine_key, NULL) : NULL;
        parse_files(failed, pack, "files", &p->files);
    }
}

static void parse_language(int *failed, json_t *obj, CatalogLanguage *lang)
{
    if (!json_is_object(obj)) {
        *failed = 1;
        return;
    }
    lang->code = str_member(failed, obj, "code", NULL);
    lang->display_name = str_member(failed, obj, "displayName", NULL);
    lang->short_display_name = str_member(failed, obj, "shortDisplayName", lang->display_name);
    lang->script = name_index(str_member(failed, obj, "script", NULL), script_names, 10);
    lang->writing_system = name_index(str_member(failed, obj, "writingSystem", "single"),
                                      writing_system_names, 5);
    lang->dictionary_code = str_member(failed, obj, "dictionaryCode", lang->code);
    if (lang->script == 0 || lang->writing_system == 0) {
        *failed = 1;
    }
    parse_files(failed, obj, "core", &lang->core);
    parse_files(failed, obj, "dictionary", &lang->dictionary);
    parse_packs(failed, obj, "tts", "id", "displayName", "voice", &lang->tts);
    parse_packs(failed, obj, "ocr", "engine", NULL, "language", &lang->ocr);
    /* Core files are the word lists en-<code> and <code>-en, named so. */
    size_t code_len = strlen(lang->code);
    for (size_t i = 0; i < lang->core.count; i++) {
        const CatalogFile *file = &lang->core.items[i];
        const char *name = file->name;
        if (strcmp(lang->code, PIVOT_CODE) != 0 && strncmp(name, PIVOT_CODE "-", 3) == 0 &&
            strcmp(name + 3, lang->code) == 0 && lang->from_english == NULL) {
            lang->from_english = file;
        } else if (strcmp(lang->code, PIVOT_CODE) != 0 && strncmp(name, lang->code, code_len) == 0 &&
                   strcmp(name + code_len, "-" PIVOT_CODE) == 0 && lang->to_english == NULL) {
            lang->to_english = file;
        } else {
            *failed = 1;
        }
    }
}

static void free_packs(CatalogPacks *packs)
{
    for (size_t i = 0; i < packs->count; i++) {
        free(packs->items[i].files.items);
    }
    free(packs->items);
}

static void free_list(WordList *list)
{
    if (list == NULL) {
        return;
    }
    for (size_t i = 0; i < list->entry_count; i++) {
        free(list->entries[i].source);
        free(list->entries[i].translations);
    }
    for (size_t i = 0; i < list->target_count; i++) {
        free(list->targets[i]);
    }
    free(list->entries);
    free(list->targets);
    free(list->text);
    free(list->path);
    free(list);
}

static void catalog_free(Catalog *catalog)
{
    for (size_t i = 0; i < catalog->language_count; i++) {
        CatalogLanguage *lang = &catalog->languages[i];
        free(lang->core.items);
        free(lang->dictionary.items);
        free_packs(&lang->tts);
        free_packs(&lang->ocr);
    }
    free_packs(&catalog->support);
    for (size_t i = 0; i < catalog->list_count; i++) {
        free_list(catalog->lists[i]);
    }
    free(catalog->lists);
    free(catalog->languages);
    if (catalog->root != NULL) {
        json_decref(catalog->root);
    }
    pthread_mutex_destroy(&catalog->lock);
    free(catalog->data_dir);
    free(catalog);
}

/* Parses the index into catalog; 0 when it is malformed. */
static int parse_index(Catalog *catalog, json_t *root)
{
    int failed = 0;
    json_t *version = json_object_get(root, "formatVersion");
    json_t *languages = json_object_get(root, "languages");
    if (!json_is_object(root) || !json_is_integer(version) || json_integer_value(version) != 7 ||
        !json_is_array(languages)) {
        return 0;
    }
    catalog->language_count = json_array_size(languages);
    catalog->languages = calloc(catalog->language_count + 1, sizeof *catalog->languages);
    if (catalog->languages == NULL) {
        catalog->language_count = 0;
        return 0;
    }
    for (size_t i = 0; i < catalog->language_count && !failed; i++) {
        parse_language(&failed, json_array_get(languages, i), &catalog->languages[i]);
        for (size_t j = 0; j < i && !failed; j++) {
            failed = strcmp(catalog->languages[j].code, catalog->languages[i].code) == 0;
        }
    }
    parse_packs(&failed, root, "support", "kind", "displayName", NULL, &catalog->support);
    return !failed;
}

CatalogOpenResult catalog_open(const char *data_dir, Catalog **out)
{
    Catalog *catalog = calloc(1, sizeof *catalog);
    if (catalog == NULL) {
        return CATALOG_NO_MEMORY;
    }
    atomic_init(&catalog->refs, 1);
    pthread_mutex_init(&catalog->lock, NULL);
    catalog->data_dir = strdup(data_dir);
    size_t path_len = strlen(data_dir) + sizeof "/index_v7.json";
    char *path = malloc(path_len);
    if (catalog->data_dir == NULL || path == NULL) {
        free(path);
        catalog_free(catalog);
        return CATALOG_NO_MEMORY;
    }
    snprintf(path, path_len, "%s/index_v7.json", data_dir);
    struct stat st;
    /* No index: an empty catalog (no languages). Anything else must parse. */
    if (stat(path, &st) == 0) {
        json_error_t error;
        catalog->root = json_load_file(path, JSON_REJECT_DUPLICATES, &error);
        if (catalog->root == NULL || !parse_index(catalog, catalog->root)) {
            free(path);
            catalog_free(catalog);
            return CATALOG_PARSE_FAILED;
        }
    }
    free(path);
    /* The current catalog holds a reference of its own. */
    catalog_retain(catalog);
    pthread_mutex_lock(&current_lock);
    Catalog *previous = current;
    current = catalog;
    pthread_mutex_unlock(&current_lock);
    if (previous != NULL) {
        catalog_release(previous);
    }
    *out = catalog;
    return CATALOG_OPENED;
}

void catalog_retain(Catalog *catalog)
{
    atomic_fetch_add(&catalog->refs, 1);
}

void catalog_release(Catalog *catalog)
{
    if (catalog != NULL && atomic_fetch_sub(&catalog->refs, 1) == 1) {
        catalog_free(catalog);
    }
}

Catalog *catalog_current(void)
{
    pthread_mutex_lock(&current_lock);
    Catalog *catalog = current;
    if (catalog != NULL) {
        catalog_retain(catalog);
    }
    pthread_mutex_unlock(&current_lock);
    return catalog;
}

size_t catalog_language_count(const Catalog *catalog)
{
    return catalog->language_count;
}

const CatalogLanguage *catalog_language_at(const Catalog *catalog, size_t index)
{
    return &catalog->languages[index];
}

const CatalogLanguage *catalog_language(const Catalog *catalog, const char *code)
{
    for (size_t i = 0; i < catalog->language_count; i++) {
        if (strcmp(catalog->languages[i].code, code) == 0) {
            return &catalog->languages[i];
        }
    }
    return NULL;
}

/* ---- installed files ---- */

/* <data_dir>/<path>, malloc'ed. */
static char *data_path(const Catalog *catalog, const char *path)
{
    size_t len = strlen(catalog->data_dir) + strlen(path) + 2;
    char *full = malloc(len);
    if (full != NULL) {
        snprintf(full, len, "%s/%s", catalog->data_dir, path);
    }
    return full;
}

/* 1 when <data_dir>/<path> exists and is a regular file (dir == 0) or a folder (dir == 1). */
static int data_path_exists(const Catalog *catalog, const char *path, int dir)
{
    char *full = data_path(catalog, path);
    struct stat st;
    int found = full != NULL && stat(full, &st) == 0 && (dir ? S_ISDIR(st.st_mode) : S_ISREG(st.st_mode));
    free(full);
    return found;
}

int catalog_file_installed(const Catalog *catalog, const CatalogFile *file)
{
    if (file->decompression != DECOMPRESS_ZIP) {
        return data_path_exists(catalog, file->path, 0);
    }
    return file->marker_path != NULL ? data_path_exists(catalog, file->marker_path, 0)
                                     : data_path_exists(catalog, file->extract_to, 1);
}

int catalog_files_installed(const Catalog *catalog, const FileList *files)
{
    for (size_t i = 0; i < files->count; i++) {
        if (!catalog_file_installed(catalog, &files->items[i])) {
            return 0;
        }
    }
    return files->count > 0;
}

int catalog_any_pack_installed(const Catalog *catalog, const CatalogPacks *packs)
{
    for (size_t i = 0; i < packs->count; i++) {
        if (catalog_files_installed(catalog, &packs->items[i].files)) {
            return 1;
        }
    }
    return 0;
}

char *catalog_data_path(const Catalog *catalog, const char *path)
{
    return data_path(catalog, path);
}

char *catalog_file_path(const Catalog *catalog, const CatalogFile *file)
{
    return data_path(catalog, file->path);
}

/* ---- word lists ---- */

static int compare_entries(const void *a, const void *b)
{
    const WordEntry *x = a, *y = b;
    int c = strcmp(x->source, y->source);
    return c != 0 ? c : (x->line > y->line) - (x->line < y->line);
}

static int compare_strings(const void *a, const void *b)
{
    return strcmp(*(char *const *)a, *(char *const *)b);
}

/* Splits s at tabs in place (trimming spaces around each field); returns the field count. */
static size_t split_fields(char *s, char **fields, size_t max)
{
    size_t n = 0;
    while (s != NULL && n < max) {
        char *tab = strchr(s, '\t');
        if (tab != NULL) {
            *tab = '\0';
        }
        while (*s == ' ') {
            s++;
        }
        size_t len = strlen(s);
        while (len > 0 && (s[len - 1] == ' ' || s[len - 1] == '\r')) {
            s[--len] = '\0';
        }
        if (len > 0) {
            fields[n++] = s;
        }
        s = tab != NULL ? tab + 1 : NULL;
    }
    return n;
}

/* Adds the lower-case words of a translation to the list's targets (unsorted). */
static int add_targets(WordList *list, const char *text, size_t *cap)
{
    size_t len = strlen(text);
    for (size_t pos = 0; pos < len;) {
        size_t next = pos;
        if (!cp_is_word(utf8_next(text, len, &next))) {
            pos = next;
            continue;
        }
        size_t end = word_end(text, len, pos);
        if (list->target_count == *cap) {
            *cap = *cap > 0 ? *cap * 2 : 64;
            char **grown = realloc(list->targets, *cap * sizeof *grown);
            if (grown == NULL) {
                return 0;
            }
            list->targets = grown;
        }
        char *word = utf8_lower(text + pos, end - pos);
        if (word == NULL) {
            return 0;
        }
        list->targets[list->target_count++] = word;
        pos = end;
    }
    return 1;
}

/* Parses the word-list text (owned by list) into entries and targets; 0 when out of memory. */
static int parse_list(WordList *list)
{
    size_t entry_cap = 0, target_cap = 0, line_no = 0;
    for (char *line = list->text; line != NULL; line_no++) {
        char *newline = strchr(line, '\n');
        if (newline != NULL) {
            *newline = '\0';
        }
        char *fields[16];
        size_t n = line[0] == '#' ? 0 : split_fields(line, fields, 16);
        line = newline != NULL ? newline + 1 : NULL;
        if (n < 2) {
            continue;
        }
        if (list->entry_count == entry_cap) {
            entry_cap = entry_cap > 0 ? entry_cap * 2 : 64;
            WordEntry *grown = realloc(list->entries, entry_cap * sizeof *grown);
            if (grown == NULL) {
                return 0;
            }
            list->entries = grown;
        }
        WordEntry *entry = &list->entries[list->entry_count];
        entry->source = utf8_lower(fields[0], strlen(fields[0]));
        entry->translations = malloc((n - 1) * sizeof *entry->translations);
        if (entry->source == NULL || entry->translations == NULL) {
            free(entry->source);
            free(entry->translations);
            return 0;
        }
        entry->count = n - 1;
        entry->line = line_no;
        list->entry_count++;
        for (size_t i = 1; i < n; i++) {
            entry->translations[i - 1] = fields[i];
            if (!add_targets(list, fields[i], &target_cap)) {
                return 0;
            }
        }
    }
    /* Sorted for lookups; of two entries for one word the first line stays. */
    qsort(list->entries, list->entry_count, sizeof *list->entries, compare_entries);
    size_t kept = 0;
    for (size_t i = 0; i < list->entry_count; i++) {
        if (kept > 0 && strcmp(list->entries[kept - 1].source, list->entries[i].source) == 0) {
            free(list->entries[i].source);
            free(list->entries[i].translations);
        } else {
            list->entries[kept++] = list->entries[i];
        }
    }
    list->entry_count = kept;
    qsort(list->targets, list->target_count, sizeof *list->targets, compare_strings);
    kept = 0;
    for (size_t i = 0; i < list->target_count; i++) {
        if (kept > 0 && strcmp(list->targets[kept - 1], list->targets[i]) == 0) {
            free(list->targets[i]);
        } else {
            list->targets[kept++] = list->targets[i];
        }
    }
    list->target_count = kept;
    return 1;
}

/* Reads and parses the list at full_path; NULL when unreadable or out of memory. */
static WordList *load_list(char *full_path, const struct stat *st)
{
    WordList *list = calloc(1, sizeof *list);
    FILE *in = fopen(full_path, "rb");
    if (list == NULL || in == NULL) {
        free(list);
        free(full_path);
        if (in != NULL) {
            fclose(in);
        }
        return NULL;
    }
    list->path = full_path;
    list->size = st->st_size;
    list->mtime = st->st_mtim;
    list->text = malloc((size_t)st->st_size + 1);
    size_t read = list->text != NULL ? fread(list->text, 1, (size_t)st->st_size, in) : 0;
    fclose(in);
    if (list->text == NULL || read != (size_t)st->st_size) {
        free_list(list);
        return NULL;
    }
    list->text[read] = '\0';
    if (!parse_list(list)) {
        free_list(list);
        return NULL;
    }
    return list;
}

/* The loaded list of an installed core file (from the cache, reloaded when the file changed);
 * NULL when it is not installed or cannot be read. Call with catalog->lock held. */
static const WordList *get_list(Catalog *catalog, const CatalogFile *file)
{
    char *full = data_path(catalog, file->path);
    struct stat st;
    if (full == NULL || stat(full, &st) != 0 || !S_ISREG(st.st_mode)) {
        free(full);
        return NULL;
    }
    size_t slot = catalog->list_count;
    for (size_t i = 0; i < catalog->list_count; i++) {
        WordList *cached = catalog->lists[i];
        if (strcmp(cached->path, full) == 0) {
            if (cached->size == st.st_size && cached->mtime.tv_sec == st.st_mtim.tv_sec &&
                cached->mtime.tv_nsec == st.st_mtim.tv_nsec) {
                free(full);
                return cached;
            }
            slot = i;
            break;
        }
    }
    WordList *list = load_list(full, &st);
    if (list == NULL) {
        return NULL;
    }
    if (slot == catalog->list_count) {
        WordList **grown = realloc(catalog->lists, (catalog->list_count + 1) * sizeof *grown);
        if (grown == NULL) {
            free_list(list);
            return NULL;
        }
        catalog->lists = grown;
        catalog->list_count++;
    } else {
        free_list(catalog->lists[slot]);
    }
    catalog->lists[slot] = list;
    return list;
}

static const WordEntry *lookup(const WordList *list, const char *word)
{
    size_t lo = 0, hi = list->entry_count;
    while (lo < hi) {
        size_t mid = lo + (hi - lo) / 2;
        int c = strcmp(word, list->entries[mid].source);
        if (c == 0) {
            return &list->entries[mid];
        }
        if (c < 0) {
            hi = mid;
        } else {
            lo = mid + 1;
        }
    }
    return NULL;
}

static int knows_target(const WordList *list, const char *word)
{
    return bsearch(&word, list->targets, list->target_count, sizeof *list->targets, compare_strings) != NULL;
}

/* ---- translation ---- */

size_t catalog_pair_lists(const Catalog *catalog, const char *from, const char *to,
                          const CatalogFile *lists[2])
{
    if (strcmp(from, to) == 0) {
        return 0;
    }
    size_t n = 0;
    if (strcmp(from, PIVOT_CODE) != 0) {
        const CatalogLanguage *lang = catalog_language(catalog, from);
        if (lang == NULL || lang->to_english == NULL) {
            return 0;
        }
        lists[n++] = lang->to_english;
    }
    if (strcmp(to, PIVOT_CODE) != 0) {
        const CatalogLanguage *lang = catalog_language(catalog, to);
        if (lang == NULL || lang->from_english == NULL) {
            return 0;
        }
        lists[n++] = lang->from_english;
    }
    return n;
}

int catalog_can_translate(const Catalog *catalog, const char *from, const char *to)
{
    const CatalogFile *lists[2];
    size_t n = catalog_pair_lists(catalog, from, to, lists);
    for (size_t i = 0; i < n; i++) {
        if (!catalog_file_installed(catalog, lists[i])) {
            return 0;
        }
    }
    return n > 0;
}

int catalog_warm(Catalog *catalog, const char *from, const char *to)
{
    const CatalogFile *lists[2];
    size_t n = catalog_pair_lists(catalog, from, to, lists);
    int loaded = n > 0;
    pthread_mutex_lock(&catalog->lock);
    for (size_t i = 0; i < n; i++) {
        loaded &= get_list(catalog, lists[i]) != NULL;
    }
    pthread_mutex_unlock(&catalog->lock);
    return loaded;
}

/* Writes translation in the case of the source word (see the top of this file). */
static void write_cased(Writer *w, const char *source, size_t source_len, const char *translation,
                        int sentence_start)
{
    size_t upper = 0, lower = 0, pos = 0;
    int first_upper = 0;
    while (pos < source_len) {
        uint32_t cp = utf8_next(source, source_len, &pos);
        if (cp_is_upper(cp)) {
            first_upper |= upper + lower == 0;
            upper++;
        } else if (cp_is_lower(cp)) {
            lower++;
        }
    }
    int all_caps = upper >= 2 && lower == 0;
    first_upper &= sentence_start;
    size_t len = strlen(translation);
    int first = 1;
    for (pos = 0; pos < len; first = 0) {
        uint32_t cp = utf8_next(translation, len, &pos);
        wr_utf8(w, all_caps || (first_upper && first) ? cp_upper(cp) : cp);
    }
}

/* The UTF-16 code units of s[0..len). */
static size_t utf16_units(const char *s, size_t len)
{
    size_t units = 0;
    for (size_t pos = 0; pos < len; units++) {
        units += utf8_next(s, len, &pos) > 0xFFFF;
    }
    return units;
}

/* Adds the word written at w->data[start..w->len) to spans with the entry's other translations,
 * cased as the word was; *counted / *units: the bytes of w already counted and their units. */
static void add_span(WordSpans *spans, Writer *w, size_t start, size_t *counted, size_t *units,
                     const WordEntry *entry, const char *source, size_t source_len, int sentence_start)
{
    WordSpan *grown = realloc(spans->items, (spans->count + 1) * sizeof *grown);
    char **options = calloc(entry->count - 1, sizeof *options);
    if (grown != NULL) {
        spans->items = grown;
    }
    if (grown == NULL || options == NULL) {
        free(options);
        w->failed = 1;
        return;
    }
    WordSpan *span = &spans->items[spans->count++];
    *units += utf16_units((const char *)w->data + *counted, start - *counted);
    span->begin = *units;
    *units += utf16_units((const char *)w->data + start, w->len - start);
    *counted = w->len;
    span->end = *units;
    span->options = options;
    span->count = entry->count - 1;
    for (size_t i = 1; i < entry->count; i++) {
        Writer option;
        wr_init(&option);
        write_cased(&option, source, source_len, entry->translations[i], sentence_start);
        wr_u8(&option, 0);
        w->failed |= option.failed;
        options[i - 1] = (char *)option.data;
    }
}

/* One pass of the engine through one list; spans (may be NULL) receives the words with
 * alternatives. */
static void translate_pass(const WordList *list, const char *text, size_t len, Writer *w,
                           WordSpans *spans)
{
    int sentence_start = 1;
    size_t counted = 0, units = 0;
    for (size_t pos = 0; pos < len && !w->failed;) {
        size_t next = pos;
        uint32_t cp = utf8_next(text, len, &next);
        if (!cp_is_word(cp)) {
            sentence_start |= cp == '.' || cp == '!' || cp == '?' || cp == '\n' || cp == 0x2026;
            wr_raw(w, text + pos, next - pos);
            pos = next;
            continue;
        }
        size_t end = word_end(text, len, pos);
        char *key = utf8_lower(text + pos, end - pos);
        const WordEntry *entry = key != NULL ? lookup(list, key) : NULL;
        free(key);
        if (entry != NULL) {
            size_t start = w->len;
            write_cased(w, text + pos, end - pos, entry->translations[0], sentence_start);
            if (spans != NULL && entry->count > 1) {
                add_span(spans, w, start, &counted, &units, entry, text + pos, end - pos, sentence_start);
            }
        } else {
            wr_raw(w, text + pos, end - pos);
        }
        sentence_start = 0;
        pos = end;
    }
}

static char *reason(const char *format, const char *a, const char *b)
{
    size_t len = strlen(format) + strlen(a) + strlen(b) + 1;
    char *s = malloc(len);
    if (s != NULL) {
        snprintf(s, len, format, a, b);
    }
    return s;
}

TranslateResult catalog_translate(Catalog *catalog, const char *from, const char *to,
                                  const char *text, size_t len, char **out)
{
    return catalog_translate_spans(catalog, from, to, text, len, out, NULL);
}

void word_spans_free(WordSpans *spans)
{
    for (size_t i = 0; i < spans->count; i++) {
        for (size_t j = 0; j < spans->items[i].count; j++) {
            free(spans->items[i].options[j]);
        }
        free(spans->items[i].options);
    }
    free(spans->items);
    spans->items = NULL;
    spans->count = 0;
}

TranslateResult catalog_translate_spans(Catalog *catalog, const char *from, const char *to,
                                        const char *text, size_t len, char **out, WordSpans *spans)
{
    if (spans != NULL) {
        spans->items = NULL;
        spans->count = 0;
    }
    const CatalogFile *files[2];
    size_t n = catalog_pair_lists(catalog, from, to, files);
    *out = NULL;
    if (n == 0 && strcmp(from, to) != 0) {
        *out = reason("the catalog has no word lists for %s -> %s", from, to);
        return *out != NULL ? TRANSLATE_MISSING : TRANSLATE_NO_MEMORY;
    }
    Writer w;
    wr_init(&w);
    wr_raw(&w, text, len);
    pthread_mutex_lock(&catalog->lock);
    for (size_t i = 0; i < n; i++) {
        const WordList *list = get_list(catalog, files[i]);
        if (list == NULL) {
            pthread_mutex_unlock(&catalog->lock);
            wr_discard(&w);
            *out = reason("word list %s is not installed%s", files[i]->name, "");
            return *out != NULL ? TRANSLATE_MISSING : TRANSLATE_NO_MEMORY;
        }
        Writer pass;
        wr_init(&pass);
        translate_pass(list, (const char *)w.data, w.len, &pass, i + 1 == n ? spans : NULL);
        wr_discard(&w);
        w = pass;
    }
    pthread_mutex_unlock(&catalog->lock);
    wr_u8(&w, 0);
    if (w.failed) {
        wr_discard(&w);
        return TRANSLATE_NO_MEMORY;
    }
    *out = (char *)w.data;
    return TRANSLATED;
}

/* ---- detection ---- */

/* Whether the installed lists know word as a word of language code. Call with the lock held. */
static int knows_word(Catalog *catalog, const char *code, const char *word)
{
    int english = strcmp(code, PIVOT_CODE) == 0;
    for (size_t i = 0; i < catalog->language_count; i++) {
        const CatalogLanguage *lang = &catalog->languages[i];
        if (!english && strcmp(lang->code, code) != 0) {
            continue;
        }
        /* X-en knows X words as sources and English words as targets; en-X the other way. */
        const WordList *to_english = lang->to_english != NULL ? get_list(catalog, lang->to_english) : NULL;
        const WordList *from_english = lang->from_english != NULL ? get_list(catalog, lang->from_english) : NULL;
        if (to_english != NULL && (english ? knows_target(to_english, word) : lookup(to_english, word) != NULL)) {
            return 1;
        }
        if (from_english != NULL && (english ? lookup(from_english, word) != NULL : knows_target(from_english, word))) {
            return 1;
        }
    }
    return 0;
}

long catalog_detect(Catalog *catalog, const char *text, size_t len, const char *const *codes,
                    size_t code_count, const char *hint)
{
    size_t *scores = calloc(code_count + 1, sizeof *scores);
    if (scores == NULL) {
        return -1;
    }
    pthread_mutex_lock(&catalog->lock);
    for (size_t pos = 0; pos < len;) {
        size_t next = pos;
        if (!cp_is_word(utf8_next(text, len, &next))) {
            pos = next;
            continue;
        }
        size_t end = word_end(text, len, pos);
        char *word = utf8_lower(text + pos, end - pos);
        for (size_t i = 0; word != NULL && i < code_count; i++) {
            scores[i] += (size_t)knows_word(catalog, codes[i], word);
        }
        free(word);
        pos = end;
    }
    pthread_mutex_unlock(&catalog->lock);
    long best = -1;
    for (size_t i = 0; i < code_count; i++) {
        if (scores[i] == 0) {
            continue;
        }
        if (best < 0 || scores[i] > scores[best] ||
            (scores[i] == scores[best] && hint != NULL && strcmp(codes[i], hint) == 0)) {
            best = (long)i;
        }
    }
    free(scores);
    return best;
}

/* ---- outdated files and support packs (the download planning in downloads.c) ---- */

int catalog_file_outdated(const Catalog *catalog, const CatalogFile *file)
{
    if (!catalog_file_installed(catalog, file) || file->decompression == DECOMPRESS_GZIP ||
        (file->decompression == DECOMPRESS_ZIP && file->marker_path == NULL)) {
        return 0;
    }
    char *full = data_path(catalog, file->decompression == DECOMPRESS_ZIP ? file->marker_path : file->path);
    int outdated = 0;
    if (full != NULL && file->decompression == DECOMPRESS_NONE) {
        struct stat st;
        outdated = stat(full, &st) == 0 && (int64_t)st.st_size != file->size;
    } else if (full != NULL) {
        /* The marker holds its version as decimal text; anything else counts as version 0. */
        FILE *in = fopen(full, "r");
        unsigned long version = 0;
        if (in != NULL) {
            if (fscanf(in, "%lu", &version) != 1) {
                version = 0;
            }
            fclose(in);
        }
        outdated = version < file->marker_version;
    }
    free(full);
    return outdated;
}

const CatalogPack *catalog_support_pack(const Catalog *catalog, const char *kind)
{
    for (size_t i = 0; i < catalog->support.count; i++) {
        if (strcmp(catalog->support.items[i].id, kind) == 0) {
            return &catalog->support.items[i];
        }
    }
    return NULL;
}
