/*
 * dictionary.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the CatalogHandle's dictionary methods over the installed dictionary packs, in the
 * stand-in's own text format (stubs/catalog/FORMAT.md, "Dictionaries"). The pack of a dictionary
 * code is the first file of the first catalog language with that dictionaryCode whose dictionary
 * files are all installed; it is read anew on each call (the stand-in's dictionaries are small).
 *   method_cataloghandle_lookup_dictionary(locale: the dictionary code, word: raw UTF-8)
 *     -> Optional<DictionaryWordRecord>: the entry whose headword is the word, else the first
 *     whose headword equals it ignoring case; None when there is none or no pack is installed.
 *     The record: word (the headword), tag (i32: 1 when the entry has redirects and no senses,
 *     else 0), entries (i32 count; per entry an i32 sense count; per sense pos, an i32 gloss
 *     count and per gloss its lines as a sequence of strings), sounds (Optional<String>),
 *     hyphenations and redirects (sequences of strings).
 *   method_cataloghandle_dictionary_info(locale) -> Optional<DictionaryInfo>: date (i64, the
 *     `date` header), filename (the installed file's name), size (u64, its bytes), typeName (the
 *     `type` header), wordCount (u64, the number of entries); None when no pack is installed.
 *   method_cataloghandle_dictionary_version -> i32: the highest `format` header among the
 *     installed packs, 0 when none is installed.
 */
#define _POSIX_C_SOURCE 200809L

#include "uniffi_runtime.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "catalog_model.h"
#include "utf8text.h"

/* A dictionary file in memory: its lines without comments and blank lines ('\r' dropped). */
typedef struct DictFile {
    char *path;
    const char *name; /* the file's name, in path */
    off_t size;
    char *text;
    char **lines;     /* point into text */
    size_t count;
} DictFile;

static void free_dict(DictFile *d)
{
    free(d->path);
    free(d->text);
    free(d->lines);
}

/* The catalog language whose dictionary with this code is installed, or NULL. */
static const CatalogLanguage *installed_pack(const Catalog *catalog, const char *code)
{
    for (size_t i = 0; i < catalog_language_count(catalog); i++) {
        const CatalogLanguage *lang = catalog_language_at(catalog, i);
        if (strcmp(lang->dictionary_code, code) == 0 && catalog_files_installed(catalog, &lang->dictionary)) {
            return lang;
        }
    }
    return NULL;
}

/* Reads the language's installed dictionary file; 0 when it cannot be read. */
static int load_dict(const Catalog *catalog, const CatalogLanguage *lang, DictFile *d)
{
    memset(d, 0, sizeof *d);
    d->path = catalog_data_path(catalog, lang->dictionary.items[0].path);
    FILE *in = d->path != NULL ? fopen(d->path, "rb") : NULL;
    struct stat st;
    if (in == NULL || fstat(fileno(in), &st) != 0) {
        if (in != NULL) {
            fclose(in);
        }
        free_dict(d);
        return 0;
    }
    d->size = st.st_size;
    d->text = malloc((size_t)st.st_size + 1);
    size_t read = d->text != NULL ? fread(d->text, 1, (size_t)st.st_size, in) : 0;
    fclose(in);
    size_t cap = 1;
    for (size_t i = 0; d->text != NULL && i < read; i++) {
        cap += d->text[i] == '\n';
    }
    d->lines = malloc(cap * sizeof *d->lines);
    if (d->text == NULL || d->lines == NULL || read != (size_t)st.st_size) {
        free_dict(d);
        return 0;
    }
    d->text[read] = '\0';
    for (char *line = d->text; line != NULL;) {
        char *next = strchr(line, '\n');
        if (next != NULL) {
            *next++ = '\0';
        }
        size_t len = strlen(line);
        if (len > 0 && line[len - 1] == '\r') {
            line[--len] = '\0';
        }
        if (len > 0 && line[0] != '#') {
            d->lines[d->count++] = line;
        }
        line = next;
    }
    const char *slash = strrchr(d->path, '/');
    d->name = slash != NULL ? slash + 1 : d->path;
    return 1;
}

/* The rest of the line after "<key> ", or NULL when the line does not start so. */
static const char *after(const char *line, const char *key)
{
    size_t n = strlen(key);
    return strncmp(line, key, n) == 0 && line[n] == ' ' ? line + n + 1 : NULL;
}

/* A header value (the lines before the first entry), or NULL. */
static const char *header(const DictFile *d, const char *key)
{
    for (size_t i = 0; i < d->count && d->lines[i][0] != '='; i++) {
        if (after(d->lines[i], key) != NULL) {
            return after(d->lines[i], key);
        }
    }
    return NULL;
}

/* The line of the word's entry ("=<headword>"): the same headword, else the first equal to it
 * ignoring case; -1 when there is none. */
static long find_entry(const DictFile *d, const char *word)
{
    char *lower = utf8_lower(word, strlen(word));
    long found = -1;
    for (size_t i = 0; lower != NULL && i < d->count; i++) {
        const char *head = d->lines[i];
        if (head[0] != '=') {
            continue;
        }
        if (strcmp(head + 1, word) == 0) {
            found = (long)i;
            break;
        }
        char *head_lower = found < 0 ? utf8_lower(head + 1, strlen(head + 1)) : NULL;
        if (head_lower != NULL && strcmp(head_lower, lower) == 0) {
            found = (long)i;
        }
        free(head_lower);
    }
    free(lower);
    return found;
}

/* The count-prefixed lists of a record being written: 0 the entries, 1 an entry's senses, 2 a
 * sense's glosses, 3 a gloss's lines. A count is written as 0 and set when its list closes. */
typedef struct Lists {
    Writer *w;
    size_t at[4];
    int32_t count[4];
    int top; /* the innermost open list, -1 for none */
} Lists;

static void close_lists(Lists *l, int depth)
{
    for (; l->top >= depth; l->top--) {
        if (!l->w->failed) {
            uint8_t *p = l->w->data + l->at[l->top];
            uint32_t v = (uint32_t)l->count[l->top];
            p[0] = (uint8_t)(v >> 24);
            p[1] = (uint8_t)(v >> 16);
            p[2] = (uint8_t)(v >> 8);
            p[3] = (uint8_t)v;
        }
    }
}

static void open_list(Lists *l, int depth)
{
    close_lists(l, depth);
    l->at[depth] = l->w->len;
    l->count[depth] = 0;
    l->top = depth;
    wr_i32(l->w, 0);
}

/* The values of the "<key> value" lines in [from, to) as a sequence; returns their count. */
static int32_t write_values(Writer *w, const DictFile *d, size_t from, size_t to, const char *key)
{
    int32_t count = 0;
    for (size_t i = from; i < to; i++) {
        count += after(d->lines[i], key) != NULL;
    }
    wr_i32(w, count);
    for (size_t i = from; i < to; i++) {
        const char *value = after(d->lines[i], key);
        if (value != NULL) {
            wr_str(w, value, strlen(value));
        }
    }
    return count;
}

/* Some(DictionaryWordRecord) of the entry at line head. */
static void write_entry(Writer *w, const DictFile *d, size_t head)
{
    size_t end = head + 1;
    int has_senses = 0, has_redirects = 0;
    const char *sounds = NULL;
    for (; end < d->count && d->lines[end][0] != '='; end++) {
        has_senses |= after(d->lines[end], "sense") != NULL;
        has_redirects |= after(d->lines[end], "redirect") != NULL;
        if (sounds == NULL) {
            sounds = after(d->lines[end], "sounds");
        }
    }
    const char *word = d->lines[head] + 1;
    wr_u8(w, 1);
    wr_str(w, word, strlen(word));
    wr_i32(w, has_redirects && !has_senses ? 1 : 0);
    Lists l = {w, {0}, {0}, -1};
    open_list(&l, 0);
    for (size_t i = head + 1; i < end; i++) {
        const char *line = d->lines[i];
        const char *value = after(line, "sense");
        /* "entry" starts an entry; a sense outside one starts one too. */
        if (strcmp(line, "entry") == 0 || (value != NULL && l.top < 1)) {
            close_lists(&l, 1);
            l.count[0]++;
            open_list(&l, 1);
        }
        if (value != NULL) {
            close_lists(&l, 2);
            l.count[1]++;
            wr_str(w, value, strlen(value));
            open_list(&l, 2);
        } else if ((value = after(line, "gloss")) != NULL && l.top >= 2) {
            close_lists(&l, 3);
            l.count[2]++;
            open_list(&l, 3);
            l.count[3]++;
            wr_str(w, value, strlen(value));
        } else if (strncmp(line, "  ", 2) == 0 && l.top == 3) {
            /* An indented line adds a line to the gloss above. */
            value = line + strspn(line, " ");
            l.count[3]++;
            wr_str(w, value, strlen(value));
        }
    }
    close_lists(&l, 0);
    wr_u8(w, sounds != NULL);
    if (sounds != NULL) {
        wr_str(w, sounds, strlen(sounds));
    }
    write_values(w, d, head + 1, end, "hyphenation");
    write_values(w, d, head + 1, end, "redirect");
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_lookup_dictionary(
    uint64_t ptr, RustBuffer locale, RustBuffer word, RustCallStatus *out_status)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    char *code = text_of_buffer(locale);
    char *text = text_of_buffer(word);
    rb_drop(locale);
    rb_drop(word);
    RustBuffer result = rb_empty();
    if (catalog == NULL || code == NULL || text == NULL) {
        status_fail(out_status, __func__, catalog == NULL ? "unknown handle" : "out of memory");
    } else {
        const CatalogLanguage *lang = installed_pack(catalog, code);
        DictFile d;
        int loaded = lang != NULL && load_dict(catalog, lang, &d);
        long head = loaded ? find_entry(&d, text) : -1;
        Writer w;
        wr_init(&w);
        if (head >= 0) {
            write_entry(&w, &d, (size_t)head);
        } else {
            wr_u8(&w, 0);
        }
        if (loaded) {
            free_dict(&d);
        }
        if (w.failed) {
            status_fail(out_status, __func__, "out of memory");
        }
        result = wr_finish(&w);
    }
    free(code);
    free(text);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_dictionary_info(
    uint64_t ptr, RustBuffer locale, RustCallStatus *out_status)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    char *code = text_of_buffer(locale);
    rb_drop(locale);
    RustBuffer result = rb_empty();
    if (catalog == NULL || code == NULL) {
        status_fail(out_status, __func__, catalog == NULL ? "unknown handle" : "out of memory");
    } else {
        const CatalogLanguage *lang = installed_pack(catalog, code);
        DictFile d;
        Writer w;
        wr_init(&w);
        if (lang != NULL && load_dict(catalog, lang, &d)) {
            const char *date = header(&d, "date");
            const char *type = header(&d, "type");
            uint64_t words = 0;
            for (size_t i = 0; i < d.count; i++) {
                words += d.lines[i][0] == '=';
            }
            wr_u8(&w, 1);
            wr_i64(&w, date != NULL ? strtoll(date, NULL, 10) : 0);
            wr_str(&w, d.name, strlen(d.name));
            wr_u64(&w, (uint64_t)d.size);
            wr_str(&w, type != NULL ? type : "", type != NULL ? strlen(type) : 0);
            wr_u64(&w, words);
            free_dict(&d);
        } else {
            wr_u8(&w, 0);
        }
        if (w.failed) {
            status_fail(out_status, __func__, "out of memory");
        }
        result = wr_finish(&w);
    }
    free(code);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT int32_t uniffi_bindings_fn_method_cataloghandle_dictionary_version(
    uint64_t ptr, RustCallStatus *out_status)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    int32_t version = 0;
    if (catalog == NULL) {
        status_fail(out_status, __func__, "unknown handle");
    }
    for (size_t i = 0; catalog != NULL && i < catalog_language_count(catalog); i++) {
        const CatalogLanguage *lang = catalog_language_at(catalog, i);
        DictFile d;
        if (catalog_files_installed(catalog, &lang->dictionary) && load_dict(catalog, lang, &d)) {
            const char *format = header(&d, "format");
            int32_t v = format != NULL ? (int32_t)strtol(format, NULL, 10) : 0;
            version = v > version ? v : version;
            free_dict(&d);
        }
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return version;
}
