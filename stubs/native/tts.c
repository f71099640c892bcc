/*
 * tts.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the CatalogHandle's speech methods, as uniffi_bindings_fn_<name>, over the voice packs
 * of the catalog (catalog_model.c; a language's "tts" packs in stubs/catalog/FORMAT.md). A pack is
 * installed when all its files are (FORMAT.md, "Installed"). Speech itself hands on to Debian's
 * libespeak-ng: each pack names an espeak-ng voice, and synthesis runs in espeak-ng's synchronous
 * mode, which opens no audio device.
 *
 * Served (language codes, pack ids and texts are raw UTF-8):
 *   method_cataloghandle_installed_tts_voices(languageCode) -> Sequence<InstalledTtsPack>: the
 *     language's installed packs in index order: packId, displayName, then its voices, one
 *     TtsSpeakerEntry (name = the pack's displayName, speakerId i32 0).
 *   method_cataloghandle_has_tts_voices(languageCode) -> u8: 1 when a pack is installed.
 *   method_cataloghandle_installed_tts_voice_picker_regions(languageCode) ->
 *     Sequence<TtsVoicePickerRegion>: the catalog has no regions, so one region (code = the
 *     language code, displayName = the language's) holds the installed packs as TtsVoicePackInfo
 *     (packId, displayName, quality none, sizeBytes u64 = the files' sizes, sampleUrl none); no
 *     region when none is installed.
 *   method_cataloghandle_default_tts_pack_id(languageCode) -> Optional<String>: the language's
 *     first pack, installed or not; none when it has none.
 *   method_cataloghandle_tts_sample_text(languageCode) -> String: a sentence to sample a voice
 *     with, from the table below (English for a language it lacks).
 *   method_cataloghandle_plan_speech_chunks(text, voiceSelector, dataDir, options) ->
 *     Sequence<SpeechChunk>: the text split after each sentence end (. ! ? or … followed by a
 *     space or the end, 。！？, a line break), trimmed, chunks without a letter or digit left out;
 *     each chunk is content, isPhonemes 0, pauseAfterMs none. options (a translator_core buffer)
 *     is UrlsAndHashtags (i32, 1 READ, 2 SKIP): SKIP first drops the words that start with
 *     http://, https://, www. or a # before a letter. voiceSelector and dataDir are not read.
 *   method_cataloghandle_synthesize_speech_pcm(packId, text, speed: f32, options,
 *     volumeCompensation: u8, dataDir) -> PcmAudio (a translator_core buffer): i32 sample rate,
 *     then Sequence<Short> (i32 count, big-endian i16 samples), 16-bit mono from espeak-ng in the
 *     pack's voice at speed x 175 words a minute (kept within 80-450). A pack not in the catalog
 *     or not installed fails with CatalogError MissingAsset, an espeak-ng failure with Other
 *     (status 1, i32 tag and reason string). options, volumeCompensation and dataDir are not read.
 *   method_cataloghandle_prepare_delete_tts_pack(packId) -> DeletePlan (a translator_core
 *     buffer): Sequence<String> file paths (every file's path and zip marker), then
 *     Sequence<String> directory paths (the zip folders), relative to the data dir; a pack not in
 *     the catalog fails with CatalogError MissingAsset.
 * Every method drops the handle cloned for the call and the buffers it was handed.
 */
#include "uniffi_runtime.h"

#include <espeak-ng/speak_lib.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "catalog_model.h"
#include "utf8text.h"

/* The method's catalog, or NULL (with an error status) for an unknown handle. */
static Catalog *method_catalog(uint64_t ptr, RustCallStatus *status, const char *function)
{
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    if (catalog == NULL) {
        status_fail(status, function, "unknown handle");
    }
    return catalog;
}

/* The language named by the code buffer (dropped here), or NULL; *catalog as method_catalog. */
static const CatalogLanguage *method_language(uint64_t ptr, RustBuffer code, Catalog **catalog,
                                              RustCallStatus *status, const char *function)
{
    char *text = text_of_buffer(code);
    rb_drop(code);
    *catalog = method_catalog(ptr, status, function);
    const CatalogLanguage *lang = *catalog != NULL && text != NULL ? catalog_language(*catalog, text) : NULL;
    free(text);
    return lang;
}

/* The pack with this id in any language, or NULL. */
static const CatalogPack *find_pack(const Catalog *catalog, const char *id)
{
    for (size_t i = 0; i < catalog_language_count(catalog); i++) {
        const CatalogPacks *packs = &catalog_language_at(catalog, i)->tts;
        for (size_t p = 0; p < packs->count; p++) {
            if (strcmp(packs->items[p].id, id) == 0) {
                return &packs->items[p];
            }
        }
    }
    return NULL;
}

static size_t installed_count(const Catalog *catalog, const CatalogLanguage *lang)
{
    size_t count = 0;
    for (size_t p = 0; lang != NULL && p < lang->tts.count; p++) {
        count += (size_t)catalog_files_installed(catalog, &lang->tts.items[p].files);
    }
    return count;
}

static RustBuffer finish(Writer *w, RustCallStatus *status, const char *function)
{
    if (w->failed) {
        status_fail(status, function, "out of memory");
    }
    return wr_finish(w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_installed_tts_voices(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    Catalog *catalog;
    const CatalogLanguage *lang = method_language(ptr, UNI_ARG, &catalog, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        Writer w;
        wr_init(&w);
        wr_i32(&w, (int32_t)installed_count(catalog, lang));
        for (size_t p = 0; lang != NULL && p < lang->tts.count; p++) {
            const CatalogPack *pack = &lang->tts.items[p];
            if (catalog_files_installed(catalog, &pack->files)) {
                wr_str(&w, pack->id, strlen(pack->id));
                wr_str(&w, pack->display_name, strlen(pack->display_name));
                wr_i32(&w, 1);
                wr_str(&w, pack->display_name, strlen(pack->display_name));
                wr_i32(&w, 0);
            }
        }
        result = finish(&w, out_status, __func__);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT int8_t uniffi_bindings_fn_method_cataloghandle_has_tts_voices(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    Catalog *catalog;
    const CatalogLanguage *lang = method_language(ptr, UNI_ARG, &catalog, out_status, __func__);
    int8_t result = catalog != NULL && lang != NULL && catalog_any_pack_installed(catalog, &lang->tts);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_installed_tts_voice_picker_regions(
    uint64_t ptr, RustBuffer language_tag, RustCallStatus *out_status)
{
    Catalog *catalog;
    const CatalogLanguage *lang = method_language(ptr, language_tag, &catalog, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        size_t count = installed_count(catalog, lang);
        Writer w;
        wr_init(&w);
        wr_i32(&w, count > 0);
        if (count > 0) {
            wr_str(&w, lang->code, strlen(lang->code));
            wr_str(&w, lang->display_name, strlen(lang->display_name));
            wr_i32(&w, (int32_t)count);
            for (size_t p = 0; p < lang->tts.count; p++) {
                const CatalogPack *pack = &lang->tts.items[p];
                if (!catalog_files_installed(catalog, &pack->files)) {
                    continue;
                }
                uint64_t size = 0;
                for (size_t f = 0; f < pack->files.count; f++) {
                    size += (uint64_t)pack->files.items[f].size;
                }
                wr_str(&w, pack->id, strlen(pack->id));
                wr_str(&w, pack->display_name, strlen(pack->display_name));
                wr_u8(&w, 0);
                wr_u64(&w, size);
                wr_u8(&w, 0);
            }
        }
        result = finish(&w, out_status, __func__);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_default_tts_pack_id(
    uint64_t ptr, RustBuffer UNI_ARG, RustCallStatus *out_status)
{
    Catalog *catalog;
    const CatalogLanguage *lang = method_language(ptr, UNI_ARG, &catalog, out_status, __func__);
    RustBuffer result = rb_empty();
    if (catalog != NULL) {
        Writer w;
        wr_init(&w);
        wr_u8(&w, lang != NULL && lang->tts.count > 0);
        if (lang != NULL && lang->tts.count > 0) {
            wr_str(&w, lang->tts.items[0].id, strlen(lang->tts.items[0].id));
        }
        result = finish(&w, out_status, __func__);
    }
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

static const char *const SAMPLE_TEXTS[][2] = {
    {"en", "This is how this voice sounds."},
    {"de", "So klingt diese Stimme."},
    {"es", "Así suena esta voz."},
    {"ru", "Так звучит этот голос."},
    {"el", "Έτσι ακούγεται αυτή η φωνή."},
};

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_tts_sample_text(
    uint64_t ptr, RustBuffer language_code, RustCallStatus *out_status)
{
    (void)out_status;
    char *code = text_of_buffer(language_code);
    rb_drop(language_code);
    const char *sample = SAMPLE_TEXTS[0][1];
    for (size_t i = 0; code != NULL && i < sizeof SAMPLE_TEXTS / sizeof SAMPLE_TEXTS[0]; i++) {
        if (strcmp(code, SAMPLE_TEXTS[i][0]) == 0) {
            sample = SAMPLE_TEXTS[i][1];
        }
    }
    free(code);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return rb_from_bytes(sample, strlen(sample));
}

static int is_space(uint32_t cp)
{
    return cp == ' ' || (cp >= 9 && cp <= 13) || cp == 0xA0 || cp == 0x3000;
}

/* Whether the word at s (len bytes) is a URL or a hashtag. */
static int url_or_hashtag(const char *s, size_t len)
{
    if ((len >= 7 && strncmp(s, "http://", 7) == 0) || (len >= 8 && strncmp(s, "https://", 8) == 0) ||
        (len >= 4 && strncmp(s, "www.", 4) == 0)) {
        return 1;
    }
    size_t pos = 1;
    return len > 1 && s[0] == '#' && cp_is_word(utf8_next(s, len, &pos));
}

/* Adds s[start, end) as a chunk, trimmed, when it holds a letter or digit. */
static void add_chunk(Writer *w, int32_t *count, const char *s, size_t start, size_t end)
{
    int word = 0;
    size_t first = end, last = start;
    for (size_t pos = start; pos < end;) {
        size_t at = pos;
        uint32_t cp = utf8_next(s, end, &pos);
        if (!is_space(cp)) {
            first = first < at ? first : at;
            last = pos;
        }
        word = word || cp_is_word(cp);
    }
    if (word) {
        wr_str(w, s + first, last - first);
        wr_u8(w, 0);
        wr_u8(w, 0);
        (*count)++;
    }
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_plan_speech_chunks(
    uint64_t ptr, RustBuffer chunks_json, RustBuffer voice_selector_json, RustBuffer data_dir_json,
    RustBuffer options_json, RustCallStatus *out_status)
{
    Reader options = reader_of(options_json);
    int skip = rd_i32(&options) == 2;
    rb_drop(options_json);
    rb_drop(voice_selector_json);
    rb_drop(data_dir_json);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    const char *in = chunks_json.data != NULL ? (const char *)chunks_json.data : "";
    size_t in_len = chunks_json.data != NULL ? (size_t)chunks_json.len : 0;

    /* The text without URLs and hashtags when they are skipped. */
    Writer text;
    wr_init(&text);
    for (size_t pos = 0; pos < in_len;) {
        size_t end = pos;
        while (end < in_len && !is_space((unsigned char)in[end])) {
            end++;
        }
        if (!skip || !url_or_hashtag(in + pos, end - pos)) {
            wr_raw(&text, in + pos, end - pos);
        }
        for (pos = end; pos < in_len && is_space((unsigned char)in[pos]); pos++) {
            wr_raw(&text, in + pos, 1);
        }
    }

    Writer items;
    wr_init(&items);
    int32_t count = 0;
    const char *s = (const char *)text.data;
    size_t start = 0;
    for (size_t pos = 0; pos < text.len;) {
        uint32_t cp = utf8_next(s, text.len, &pos);
        size_t next = pos;
        uint32_t after = pos < text.len ? utf8_next(s, text.len, &next) : ' ';
        int end_mark = (cp == '.' || cp == '!' || cp == '?' || cp == 0x2026) && is_space(after);
        if (end_mark || cp == '\n' || cp == 0x3002 || cp == 0xFF01 || cp == 0xFF1F) {
            add_chunk(&items, &count, s, start, pos);
            start = pos;
        }
    }
    add_chunk(&items, &count, s, start, text.len);

    Writer w;
    wr_init(&w);
    wr_i32(&w, count);
    wr_raw(&w, items.data, items.len);
    w.failed = w.failed || items.failed || text.failed;
    wr_discard(&items);
    wr_discard(&text);
    rb_drop(chunks_json);
    return finish(&w, out_status, __func__);
}

/* espeak-ng is one engine per process and not reentrant: one synthesis at a time. */
static pthread_mutex_t espeak_lock = PTHREAD_MUTEX_INITIALIZER;
static int espeak_sample_rate; /* 0 before initialising, -1 when that failed */

typedef struct Samples {
    short *items;
    size_t count, cap;
    int failed;
} Samples;

static int collect_samples(short *wav, int count, espeak_EVENT *events)
{
    Samples *out = events->user_data;
    if (wav == NULL || count <= 0 || out->failed) {
        return 0;
    }
    if (out->count + (size_t)count > out->cap) {
        size_t cap = (out->count + (size_t)count) * 2;
        short *grown = realloc(out->items, cap * sizeof(short));
        if (grown == NULL) {
            out->failed = 1;
            return 0;
        }
        out->items = grown;
        out->cap = cap;
    }
    memcpy(out->items + out->count, wav, (size_t)count * sizeof(short));
    out->count += (size_t)count;
    return 0;
}

/* Synthesizes text with the voice into out; NULL on success, else the reason. Holds the lock. */
static const char *espeak_speak(const char *voice, const char *text, float speed, Samples *out)
{
    const char *problem = NULL;
    pthread_mutex_lock(&espeak_lock);
    if (espeak_sample_rate == 0) {
        espeak_sample_rate = espeak_Initialize(AUDIO_OUTPUT_SYNCHRONOUS, 0, NULL, espeakINITIALIZE_DONT_EXIT);
        if (espeak_sample_rate <= 0) {
            espeak_sample_rate = -1;
        } else {
            espeak_SetSynthCallback(collect_samples);
        }
    }
    float wpm = speed * espeakRATE_NORMAL;
    wpm = wpm < espeakRATE_MINIMUM ? espeakRATE_MINIMUM : wpm > espeakRATE_MAXIMUM ? espeakRATE_MAXIMUM : wpm;
    if (espeak_sample_rate < 0) {
        problem = "espeak-ng could not start";
    } else if (espeak_SetVoiceByName(voice) != EE_OK) {
        problem = "espeak-ng has no such voice";
    } else if (espeak_SetParameter(espeakRATE, (int)wpm, 0) != EE_OK ||
               espeak_Synth(text, strlen(text) + 1, 0, POS_CHARACTER, 0, espeakCHARS_UTF8, NULL, out) != EE_OK) {
        problem = "espeak-ng failed";
    } else if (out->failed) {
        problem = "out of memory";
    }
    pthread_mutex_unlock(&espeak_lock);
    return problem;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_synthesize_speech_pcm(
    uint64_t ptr, RustBuffer pack_id, RustBuffer text, float speed, RustBuffer options_json,
    int8_t volume_compensation_enabled, RustBuffer data_dir_json, RustCallStatus *out_status)
{
    (void)volume_compensation_enabled;
    rb_drop(options_json);
    rb_drop(data_dir_json);
    Catalog *catalog = method_catalog(ptr, out_status, __func__);
    char *id = text_of_buffer(pack_id);
    char *words = text_of_buffer(text);
    rb_drop(pack_id);
    rb_drop(text);
    RustBuffer result = rb_empty();
    const CatalogPack *pack = catalog != NULL && id != NULL ? find_pack(catalog, id) : NULL;
    if (catalog == NULL) {
        /* status already set */
    } else if (id == NULL || words == NULL) {
        status_fail(out_status, __func__, "out of memory");
    } else if (pack == NULL || !catalog_files_installed(catalog, &pack->files)) {
        char reason[256];
        snprintf(reason, sizeof reason, "voice pack %s is not installed", id);
        status_error(out_status, 1, reason);
    } else {
        Samples samples = {0};
        const char *problem = espeak_speak(pack->engine_name, words, speed, &samples);
        if (problem != NULL) {
            status_error(out_status, 2, problem);
        } else {
            Writer w;
            wr_init(&w);
            wr_i32(&w, espeak_sample_rate);
            wr_i32(&w, (int32_t)samples.count);
            for (size_t i = 0; i < samples.count; i++) {
                wr_u8(&w, (uint8_t)((uint16_t)samples.items[i] >> 8));
                wr_u8(&w, (uint8_t)samples.items[i]);
            }
            result = finish(&w, out_status, __func__);
        }
        free(samples.items);
    }
    free(id);
    free(words);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

static void write_path(Writer *w, const char *path)
{
    wr_str(w, path, strlen(path));
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_prepare_delete_tts_pack(
    uint64_t ptr, RustBuffer pack_id, RustCallStatus *out_status)
{
    Catalog *catalog = method_catalog(ptr, out_status, __func__);
    char *id = text_of_buffer(pack_id);
    rb_drop(pack_id);
    RustBuffer result = rb_empty();
    const CatalogPack *pack = catalog != NULL && id != NULL ? find_pack(catalog, id) : NULL;
    if (catalog != NULL && pack == NULL) {
        status_error(out_status, 1, "no such voice pack");
    } else if (pack != NULL) {
        int32_t files = 0, dirs = 0;
        for (size_t f = 0; f < pack->files.count; f++) {
            const CatalogFile *file = &pack->files.items[f];
            files += 1 + (file->marker_path != NULL);
            dirs += file->decompression == DECOMPRESS_ZIP;
        }
        Writer w;
        wr_init(&w);
        wr_i32(&w, files);
        for (size_t f = 0; f < pack->files.count; f++) {
            write_path(&w, pack->files.items[f].path);
            if (pack->files.items[f].marker_path != NULL) {
                write_path(&w, pack->files.items[f].marker_path);
            }
        }
        wr_i32(&w, dirs);
        for (size_t f = 0; f < pack->files.count; f++) {
            if (pack->files.items[f].decompression == DECOMPRESS_ZIP) {
                write_path(&w, pack->files.items[f].extract_to);
            }
        }
        result = finish(&w, out_status, __func__);
    }
    free(id);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}
