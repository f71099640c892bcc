/*
 * ocr.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Serves text recognition in images and the translated overlay painted over them. Recognition
 * hands on to Debian's libtesseract; an installed OCR pack of the catalog (stubs/catalog/FORMAT.md:
 * `{"engine": "tesseract", "language": <tessdata language>, "files": [...]}`, a placeholder file
 * under the data dir) marks its language as downloaded, and the language's data are read from
 * Debian's tessdata folder (tesseract-ocr-eng, tesseract-ocr-deu); the packs are found through
 * the current catalog (catalog_model.h). Exported as uniffi_bindings_fn_<name>; buffers are in uniffi's big-endian
 * format, "raw UTF-8" is a buffer holding only the text's bytes:
 *
 *   constructor_ocrimage_from_pixels(rgba: address of width * height * 4 bytes, R G B A per
 *     pixel, row after row; width: i32; height: i32) -> OcrImage handle. The pixels are copied.
 *   method_ocrimage_detect(image, u64 unused, i32 unused) -> Sequence<DetectedTextBox>: the text
 *     lines that tesseract's layout analysis finds (it needs no language data), in reading order:
 *     rect (i32 left, top, right, bottom), orientedBox and tightBox (f32 cx, cy, width, height,
 *     angle 0: both the rect), contour (i32 8, then x, y of the corners clockwise from top-left,
 *     f32), score (f32 1).
 *   method_ocrimage_ocr(image, u64 unused, i32 unused, source: OcrSourceSelection (i32 1 Auto,
 *     or i32 2 Specific + the language code as a string), target: raw UTF-8 language code, i32
 *     unused, readingOrder: Optional<ReadingOrder> (u8 0, or u8 1 + i32 1 LEFT_TO_RIGHT or 2
 *     TOP_TO_BOTTOM_RIGHT_TO_LEFT), unused, session: raw UTF-8, the JSON options object
 *     {"minConfidence": n}) -> RecognizedImageOverlay.
 *     minConfidence (0 to 100) leaves out the words that tesseract reads with a lower word
 *     confidence (a line left with none is dropped); a missing member or object keeps every word.
 *     Specific reads with the language's installed tesseract pack; Auto with those of every
 *     catalog language that has one ("eng+deu"), and the source is then the candidate whose word
 *     lists know most of the text (catalog_detect; the first candidate when none knows a word).
 *     Top-to-bottom reading treats the image as one block of vertical text. Each recognized text
 *     line becomes a block with one line, translated from the source to the target with the
 *     catalog's word lists (the text unchanged when they are equal). The overlay holds: rgbaBytes
 *     empty (the pixels stay with the image), the image's width and height, extractedText and
 *     translatedText (the lines joined by "\n"), the blocks, sourceWords (each recognized word with
 *     its box, lineIndex = its block) and no translatedWords (rendering places them); then the
 *     source's language code. A block: sourceText, translatedText, boundingBox (the line's box),
 *     one line (text = the translation, the same box, orientedBox = the box, wordRects = the
 *     source words' boxes, backgroundArgb = the mean colour of a ring 2 px around the box,
 *     foreground = one stop at 0: black on a light background, white on a dark one),
 *     layoutHints (HORIZONTAL, or VERTICAL for top-to-bottom reading; font size = the box's
 *     height) and no style spans.
 *     Errors: CatalogError MissingAsset (status 1, i32 1 + reason) when no OCR pack is installed
 *     for the source or a word list of the pair is missing; status 2 when tesseract cannot start.
 *   method_ocrimage_render_into(image, overlay: PreparedImageOverlay, options: raw UTF-8, the
 *     JSON options object {"backgroundMode": "SOLID" or "BLUR", "wordByWord": true or false}, f32
 *     unused, out: address of width * height * 4 bytes) -> Sequence<PositionedWord>. Writes the
 *     image's RGBA pixels to out and paints every line of every block over them: its box, grown
 *     by 1 px, filled with backgroundArgb (SOLID, the default) or with the image's pixels there
 *     box-blurred (BLUR, radius a quarter of the box's height plus 1), and its text in the first
 *     foreground colour, in a built-in 5x7 bitmap font (ASCII; Latin-1 letters drawn as their
 *     base letter, other characters as a box) scaled to the box's height, or smaller so that the
 *     text fits the box's width, centred vertically and starting at the box's left. wordByWord
 *     true paints the text's words (split at spaces) each in the box of the line's source word
 *     of the same index (wordRects; the last box takes the words left over) instead of the whole
 *     text in the line's box (false, the default, and lines without word boxes). Returns the
 *     drawn words (split at spaces) with their boxes, lineIndex = the block's index.
 *   method_cataloghandle_retranslate_image_plan(catalog, overlay: PreparedImageOverlay, from: raw
 *     UTF-8, to: raw UTF-8) -> PreparedImageOverlay: the overlay with every block's sourceText
 *     translated from -> to into its translatedText and its first line's text (later lines of a
 *     block are emptied), translatedText the translations joined by "\n" and no translatedWords;
 *     everything else as given. Errors as for ocr.
 * An overlay that does not parse gives status 2.
 */
#include "uniffi_runtime.h"

#include <jansson.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include <tesseract/capi.h>

#include "catalog_model.h"
#include "utf8text.h"

/* ---- the image ---- */

typedef struct OcrImage {
    int32_t width;
    int32_t height;
    uint8_t *rgba;
    uint8_t *gray; /* one luminance byte per pixel, what tesseract reads */
} OcrImage;

static void destroy_image(void *data)
{
    OcrImage *image = data;
    free(image->rgba);
    free(image->gray);
    free(image);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_ocrimage_from_pixels(
    uint64_t rgba_ptr, int32_t width, int32_t height, RustCallStatus *out_status)
{
    if (rgba_ptr == 0 || width <= 0 || height <= 0) {
        status_fail(out_status, __func__, "no pixels");
        return 0;
    }
    size_t pixels = (size_t)width * (size_t)height;
    OcrImage *image = calloc(1, sizeof *image);
    uint8_t *rgba = malloc(pixels * 4);
    uint8_t *gray = malloc(pixels);
    if (image == NULL || rgba == NULL || gray == NULL) {
        free(image);
        free(rgba);
        free(gray);
        status_fail(out_status, __func__, "out of memory");
        return 0;
    }
    memcpy(rgba, (const void *)(uintptr_t)rgba_ptr, pixels * 4);
    for (size_t i = 0; i < pixels; i++) {
        const uint8_t *p = rgba + i * 4;
        gray[i] = (uint8_t)((p[0] * 299 + p[1] * 587 + p[2] * 114) / 1000);
    }
    image->width = width;
    image->height = height;
    image->rgba = rgba;
    image->gray = gray;
    uint64_t handle = handle_new(KIND_OCRIMAGE, image, destroy_image);
    if (handle == 0) {
        destroy_image(image);
        status_fail(out_status, __func__, "out of memory");
    }
    return handle;
}

/* ---- the overlay plan (PreparedImageOverlay) ---- */

/* Bytes kept in their serialized form (fields passed through unchanged). */
typedef struct Bytes {
    uint8_t *data;
    size_t len;
} Bytes;

typedef struct IRect {
    int32_t left, top, right, bottom;
} IRect;

typedef struct PlanLine {
    char *text;
    IRect box;
    float oriented[5];
    Bytes word_rects;  /* Sequence<Rect> */
    int32_t background;
    Bytes foreground;  /* Sequence<LineColorStop> */
} PlanLine;

typedef struct PlanBlock {
    char *source;
    char *translated;
    IRect box;
    PlanLine *lines;
    size_t line_count;
    Bytes hints;        /* OverlayLayoutHints */
    Bytes spans;        /* Sequence<StyleSpan> */
    Bytes source_spans; /* Sequence<StyleSpan> */
} PlanBlock;

typedef struct Plan {
    Bytes rgba; /* ByteArray */
    int32_t width, height;
    char *extracted;
    char *translated;
    PlanBlock *blocks;
    size_t block_count;
    Bytes source_words;     /* Sequence<PositionedWord> */
    Bytes translated_words; /* Sequence<PositionedWord> */
} Plan;

static void plan_free(Plan *plan)
{
    for (size_t b = 0; b < plan->block_count; b++) {
        PlanBlock *block = &plan->blocks[b];
        for (size_t l = 0; l < block->line_count; l++) {
            free(block->lines[l].text);
            free(block->lines[l].word_rects.data);
            free(block->lines[l].foreground.data);
        }
        free(block->lines);
        free(block->source);
        free(block->translated);
        free(block->hints.data);
        free(block->spans.data);
        free(block->source_spans.data);
    }
    free(plan->blocks);
    free(plan->rgba.data);
    free(plan->extracted);
    free(plan->translated);
    free(plan->source_words.data);
    free(plan->translated_words.data);
    memset(plan, 0, sizeof *plan);
}

static char *dup_text(const char *s, size_t len)
{
    char *copy = malloc(len + 1);
    if (copy != NULL) {
        memcpy(copy, s, len);
        copy[len] = 0;
    }
    return copy;
}

/* The JSON a raw UTF-8 buffer holds, or NULL; json_decref it. */
static json_t *json_of(RustBuffer buf)
{
    return json_loadb(buf.data != NULL ? (const char *)buf.data : "", (size_t)buf.len, 0, NULL);
}

/* The bytes of a finished writer as Bytes (NULL data when it failed). */
static Bytes bytes_of(Writer *w)
{
    Bytes bytes = {w->failed ? NULL : w->data, w->failed ? 0 : w->len};
    if (w->failed) {
        wr_discard(w);
    }
    return bytes;
}

/* -- reading -- */

static void rd_skip(Reader *r, size_t n)
{
    if (r->failed || r->len - r->pos < n) {
        r->failed = 1;
        return;
    }
    r->pos += n;
}

/* Copies the bytes read since `start`. */
static Bytes rd_since(Reader *r, size_t start)
{
    Bytes bytes = {NULL, 0};
    if (!r->failed) {
        bytes.len = r->pos - start;
        bytes.data = malloc(bytes.len > 0 ? bytes.len : 1);
        if (bytes.data == NULL) {
            r->failed = 1;
        } else {
            memcpy(bytes.data, r->data + start, bytes.len);
        }
    }
    return bytes;
}

static char *rd_text(Reader *r)
{
    size_t len;
    const char *s = rd_str(r, &len);
    char *copy = r->failed ? NULL : dup_text(s, len);
    if (copy == NULL) {
        r->failed = 1;
    }
    return copy;
}

static IRect rd_rect(Reader *r)
{
    IRect rect;
    rect.left = rd_i32(r);
    rect.top = rd_i32(r);
    rect.right = rd_i32(r);
    rect.bottom = rd_i32(r);
    return rect;
}

/* A sequence count that fits what is left (each item at least min_size bytes). */
static size_t rd_count(Reader *r, size_t min_size)
{
    int32_t n = rd_i32(r);
    if (n < 0 || (size_t)n > (r->len - r->pos) / min_size) {
        r->failed = 1;
        return 0;
    }
    return (size_t)n;
}

static Bytes rd_fixed_seq(Reader *r, size_t item_size)
{
    size_t start = r->pos;
    rd_skip(r, rd_count(r, item_size) * item_size);
    return rd_since(r, start);
}

static Bytes rd_spans(Reader *r)
{
    size_t start = r->pos;
    size_t n = rd_count(r, 11);
    for (size_t i = 0; i < n && !r->failed; i++) {
        rd_skip(r, 9); /* start, end, bold */
        if (rd_u8(r)) {
            rd_skip(r, 4); /* foreground */
        }
        if (rd_u8(r)) {
            rd_skip(r, 4); /* decoration */
        }
    }
    return rd_since(r, start);
}

static Bytes rd_words(Reader *r)
{
    size_t start = r->pos;
    size_t n = rd_count(r, 28);
    for (size_t i = 0; i < n && !r->failed; i++) {
        size_t len;
        rd_str(r, &len);
        rd_skip(r, 24); /* bounds, lineIndex */
    }
    return rd_since(r, start);
}

static int plan_read(RustBuffer buf, Plan *plan)
{
    Reader rd = reader_of(buf);
    Reader *r = &rd;
    memset(plan, 0, sizeof *plan);
    size_t start = r->pos;
    rd_skip(r, rd_count(r, 1));
    plan->rgba = rd_since(r, start);
    plan->width = rd_i32(r);
    plan->height = rd_i32(r);
    plan->extracted = rd_text(r);
    plan->translated = rd_text(r);
    size_t blocks = rd_count(r, 44);
    plan->blocks = calloc(blocks > 0 ? blocks : 1, sizeof *plan->blocks);
    if (plan->blocks == NULL) {
        r->failed = 1;
    }
    for (size_t b = 0; b < blocks && !r->failed; b++) {
        PlanBlock *block = &plan->blocks[b];
        plan->block_count = b + 1;
        block->source = rd_text(r);
        block->translated = rd_text(r);
        block->box = rd_rect(r);
        size_t lines = rd_count(r, 52);
        block->lines = calloc(lines > 0 ? lines : 1, sizeof *block->lines);
        if (block->lines == NULL) {
            r->failed = 1;
        }
        for (size_t l = 0; l < lines && !r->failed; l++) {
            PlanLine *line = &block->lines[l];
            block->line_count = l + 1;
            line->text = rd_text(r);
            line->box = rd_rect(r);
            for (int k = 0; k < 5; k++) {
                line->oriented[k] = rd_f32(r);
            }
            line->word_rects = rd_fixed_seq(r, 16);
            line->background = rd_i32(r);
            line->foreground = rd_fixed_seq(r, 8);
        }
        start = r->pos;
        rd_skip(r, 8);
        block->hints = rd_since(r, start);
        block->spans = rd_spans(r);
        block->source_spans = rd_spans(r);
    }
    plan->source_words = rd_words(r);
    plan->translated_words = rd_words(r);
    if (!rd_done(r)) {
        plan_free(plan);
        return 0;
    }
    return 1;
}

/* -- writing -- */

static void wr_text(Writer *w, const char *s)
{
    wr_str(w, s, strlen(s));
}

static void wr_rect(Writer *w, IRect rect)
{
    wr_i32(w, rect.left);
    wr_i32(w, rect.top);
    wr_i32(w, rect.right);
    wr_i32(w, rect.bottom);
}

static void wr_bytes(Writer *w, Bytes bytes)
{
    wr_raw(w, bytes.data, bytes.len);
}

/* An OrientedRect for an axis-aligned box. */
static void wr_box(Writer *w, float left, float top, float right, float bottom)
{
    wr_f32(w, (left + right) / 2);
    wr_f32(w, (top + bottom) / 2);
    wr_f32(w, right - left);
    wr_f32(w, bottom - top);
    wr_f32(w, 0);
}

static void plan_write(Writer *w, const Plan *plan)
{
    wr_bytes(w, plan->rgba);
    wr_i32(w, plan->width);
    wr_i32(w, plan->height);
    wr_text(w, plan->extracted);
    wr_text(w, plan->translated);
    wr_i32(w, (int32_t)plan->block_count);
    for (size_t b = 0; b < plan->block_count; b++) {
        const PlanBlock *block = &plan->blocks[b];
        wr_text(w, block->source);
        wr_text(w, block->translated);
        wr_rect(w, block->box);
        wr_i32(w, (int32_t)block->line_count);
        for (size_t l = 0; l < block->line_count; l++) {
            const PlanLine *line = &block->lines[l];
            wr_text(w, line->text);
            wr_rect(w, line->box);
            for (int k = 0; k < 5; k++) {
                wr_f32(w, line->oriented[k]);
            }
            wr_bytes(w, line->word_rects);
            wr_i32(w, line->background);
            wr_bytes(w, line->foreground);
        }
        wr_bytes(w, block->hints);
        wr_bytes(w, block->spans);
        wr_bytes(w, block->source_spans);
    }
    wr_bytes(w, plan->source_words);
    wr_bytes(w, plan->translated_words);
}

/* -- translating -- */

/* Texts joined by "\n", malloc'ed. */
static char *join_lines(char *const *texts, size_t count, size_t stride)
{
    Writer w;
    wr_init(&w);
    for (size_t i = 0; i < count; i++) {
        const char *text = *(char *const *)((const char *)texts + i * stride);
        if (i > 0) {
            wr_u8(&w, '\n');
        }
        wr_raw(&w, text, strlen(text));
    }
    wr_u8(&w, 0);
    if (w.failed) {
        wr_discard(&w);
        return NULL;
    }
    return (char *)w.data;
}

/*
 * Translates every block's source from -> to into the block and its lines, and sets the plan's
 * translated text; no translated words are kept. 1 on success, else 0 with *reason set
 * (malloc'ed, or NULL when out of memory).
 */
static int plan_translate(Catalog *catalog, Plan *plan, const char *from, const char *to, char **reason)
{
    *reason = NULL;
    for (size_t b = 0; b < plan->block_count; b++) {
        PlanBlock *block = &plan->blocks[b];
        char *out;
        TranslateResult result = catalog_translate(catalog, from, to, block->source, strlen(block->source), &out);
        if (result != TRANSLATED) {
            *reason = out;
            return 0;
        }
        free(block->translated);
        block->translated = out;
        for (size_t l = 0; l < block->line_count; l++) {
            free(block->lines[l].text);
            block->lines[l].text = dup_text(l == 0 ? out : "", l == 0 ? strlen(out) : 0);
            if (block->lines[l].text == NULL) {
                return 0;
            }
        }
    }
    free(plan->translated);
    plan->translated = join_lines(plan->block_count > 0 ? &plan->blocks[0].translated : NULL,
                                  plan->block_count, sizeof(PlanBlock));
    free(plan->translated_words.data);
    Writer none;
    wr_init(&none);
    wr_i32(&none, 0);
    plan->translated_words = bytes_of(&none);
    return plan->translated != NULL && plan->translated_words.data != NULL;
}

/* ---- recognition ---- */

/* The tessdata languages and folder to read `code` with (or every language with an OCR pack). */
typedef struct OcrLanguages {
    char *tess_languages; /* "eng+deu" */
    char *data_dir;
    const char **codes;   /* the catalog languages, in catalog order */
    size_t count;
} OcrLanguages;

static void ocr_languages_free(OcrLanguages *langs)
{
    free(langs->tess_languages);
    free(langs->data_dir);
    free(langs->codes);
}

/*
 * Debian's tessdata folder (tesseract-ocr-eng, -deu, ...): an installed OCR pack of the catalog
 * marks its language as downloaded, and the recognition reads the language's data from here.
 * TESSDATA_PREFIX, when set, comes first.
 */
static char *tessdata_dir(void)
{
    const char *candidates[] = {getenv("TESSDATA_PREFIX"), "/usr/share/tesseract-ocr/5/tessdata",
                                "/usr/share/tesseract-ocr/4.00/tessdata"};
    for (size_t i = 0; i < sizeof candidates / sizeof candidates[0]; i++) {
        struct stat st;
        if (candidates[i] != NULL && stat(candidates[i], &st) == 0 && S_ISDIR(st.st_mode)) {
            size_t size = strlen(candidates[i]) + 1;
            char *dir = malloc(size);
            return dir != NULL ? memcpy(dir, candidates[i], size) : NULL;
        }
    }
    return NULL;
}

static const CatalogPack *installed_tesseract_pack(const Catalog *catalog, const CatalogLanguage *lang)
{
    for (size_t i = 0; i < lang->ocr.count; i++) {
        const CatalogPack *pack = &lang->ocr.items[i];
        if (strcmp(pack->id, "tesseract") == 0 && pack->engine_name != NULL &&
            catalog_files_installed(catalog, &pack->files)) {
            return pack;
        }
    }
    return NULL;
}

/* 1 when some language qualified; `code` NULL means every catalog language. */
static int ocr_languages(const Catalog *catalog, const char *code, OcrLanguages *out)
{
    memset(out, 0, sizeof *out);
    size_t n = catalog_language_count(catalog);
    out->codes = calloc(n > 0 ? n : 1, sizeof *out->codes);
    Writer names;
    wr_init(&names);
    for (size_t i = 0; i < n && out->codes != NULL; i++) {
        const CatalogLanguage *lang = catalog_language_at(catalog, i);
        const CatalogPack *pack = installed_tesseract_pack(catalog, lang);
        if (pack == NULL || (code != NULL && strcmp(lang->code, code) != 0)) {
            continue;
        }
        if (out->count == 0) {
            out->data_dir = tessdata_dir();
        } else {
            wr_u8(&names, '+');
        }
        wr_raw(&names, pack->engine_name, strlen(pack->engine_name));
        out->codes[out->count++] = lang->code;
    }
    wr_u8(&names, 0);
    out->tess_languages = names.failed ? NULL : (char *)names.data;
    if (names.failed) {
        wr_discard(&names);
    }
    return out->count > 0 && out->tess_languages != NULL && out->data_dir != NULL;
}

typedef struct OcrWord {
    char *text;
    IRect box;
} OcrWord;

typedef struct OcrLine {
    OcrWord *words;
    size_t count;
    IRect box;
} OcrLine;

static int grow(void **items, size_t *cap, size_t count, size_t size)
{
    if (count < *cap) {
        return 1;
    }
    size_t next = *cap > 0 ? *cap * 2 : 8;
    void *bigger = realloc(*items, next * size);
    if (bigger == NULL) {
        return 0;
    }
    *items = bigger;
    *cap = next;
    return 1;
}

static void lines_free(OcrLine *lines, size_t count)
{
    for (size_t i = 0; i < count; i++) {
        for (size_t k = 0; k < lines[i].count; k++) {
            free(lines[i].words[k].text);
        }
        free(lines[i].words);
    }
    free(lines);
}

/*
 * Reads the image's words of at least min_confidence, grouped into lines; -1 when tesseract
 * cannot start.
 */
static long recognize(const OcrImage *image, const OcrLanguages *langs, int vertical, int min_confidence, OcrLine **out)
{
    TessBaseAPI *api = TessBaseAPICreate();
    if (api == NULL || TessBaseAPIInit3(api, langs->data_dir, langs->tess_languages) != 0) {
        if (api != NULL) {
            TessBaseAPIDelete(api);
        }
        return -1;
    }
    TessBaseAPISetPageSegMode(api, vertical ? PSM_SINGLE_BLOCK_VERT_TEXT : PSM_AUTO);
    TessBaseAPISetImage(api, image->gray, image->width, image->height, 1, image->width);
    TessBaseAPISetSourceResolution(api, 300);
    OcrLine *lines = NULL;
    size_t count = 0, cap = 0;
    int new_line = 1; /* the next kept word starts a line */
    TessResultIterator *it = TessBaseAPIRecognize(api, NULL) == 0 ? TessBaseAPIGetIterator(api) : NULL;
    if (it != NULL) {
        const TessPageIterator *page = TessResultIteratorGetPageIteratorConst(it);
        do {
            char *text = TessResultIteratorGetUTF8Text(it, RIL_WORD);
            IRect box;
            int found = TessPageIteratorBoundingBox(page, RIL_WORD, &box.left, &box.top, &box.right, &box.bottom);
            new_line |= TessPageIteratorIsAtBeginningOf(page, RIL_TEXTLINE);
            if (text != NULL && text[0] != 0 && found && TessResultIteratorConfidence(it, RIL_WORD) >= min_confidence &&
                (!new_line || grow((void **)&lines, &cap, count, sizeof *lines))) {
                if (new_line) {
                    memset(&lines[count++], 0, sizeof *lines);
                    lines[count - 1].box = box;
                    new_line = 0;
                }
                OcrLine *line = &lines[count - 1];
                OcrWord *words = realloc(line->words, (line->count + 1) * sizeof *words);
                char *copy = dup_text(text, strlen(text));
                if (words != NULL) {
                    line->words = words;
                }
                if (words != NULL && copy != NULL) {
                    line->words[line->count++] = (OcrWord){copy, box};
                    line->box.left = box.left < line->box.left ? box.left : line->box.left;
                    line->box.top = box.top < line->box.top ? box.top : line->box.top;
                    line->box.right = box.right > line->box.right ? box.right : line->box.right;
                    line->box.bottom = box.bottom > line->box.bottom ? box.bottom : line->box.bottom;
                } else {
                    free(copy);
                }
            }
            TessDeleteText(text);
        } while (TessResultIteratorNext(it, RIL_WORD));
        TessResultIteratorDelete(it);
    }
    TessBaseAPIEnd(api);
    TessBaseAPIDelete(api);
    /* A line whose words all failed to copy stays out. */
    size_t kept = 0;
    for (size_t i = 0; i < count; i++) {
        if (lines[i].count > 0) {
            lines[kept++] = lines[i];
        } else {
            free(lines[i].words);
        }
    }
    *out = lines;
    return (long)kept;
}

/* Mean colour (opaque ARGB) of the ring 2 px around the box, inside the image. */
static int32_t ring_colour(const OcrImage *image, IRect box)
{
    uint64_t sum[3] = {0, 0, 0}, n = 0;
    int left = box.left - 2, top = box.top - 2, right = box.right + 1, bottom = box.bottom + 1;
    for (int y = top; y <= bottom; y++) {
        for (int x = left; x <= right; x++) {
            int edge = y == top || y == bottom || x == left || x == right;
            if (!edge || x < 0 || y < 0 || x >= image->width || y >= image->height) {
                continue;
            }
            const uint8_t *p = image->rgba + ((size_t)y * image->width + x) * 4;
            sum[0] += p[0];
            sum[1] += p[1];
            sum[2] += p[2];
            n++;
        }
    }
    if (n == 0) {
        return (int32_t)0xFFFFFFFFu;
    }
    return (int32_t)(0xFF000000u | (uint32_t)(sum[0] / n) << 16 | (uint32_t)(sum[1] / n) << 8 | (uint32_t)(sum[2] / n));
}

/* Builds the plan for the recognized lines (no translations yet). */
static int plan_from_lines(const OcrImage *image, const OcrLine *lines, size_t count, int vertical, Plan *plan)
{
    memset(plan, 0, sizeof *plan);
    Writer w;
    wr_init(&w);
    wr_i32(&w, 0);
    plan->rgba = bytes_of(&w);
    plan->width = image->width;
    plan->height = image->height;
    plan->blocks = calloc(count > 0 ? count : 1, sizeof *plan->blocks);
    if (plan->blocks == NULL || plan->rgba.data == NULL) {
        return 0;
    }
    Writer words;
    wr_init(&words);
    size_t word_count = 0;
    for (size_t i = 0; i < count; i++) {
        word_count += lines[i].count;
    }
    wr_i32(&words, (int32_t)word_count);
    for (size_t i = 0; i < count; i++) {
        const OcrLine *src = &lines[i];
        PlanBlock *block = &plan->blocks[i];
        plan->block_count = i + 1;
        Writer text, rects, fg, hints, spans, source_spans;
        wr_init(&text);
        wr_init(&rects);
        wr_i32(&rects, (int32_t)src->count);
        for (size_t k = 0; k < src->count; k++) {
            const OcrWord *word = &src->words[k];
            if (k > 0) {
                wr_u8(&text, ' ');
            }
            wr_raw(&text, word->text, strlen(word->text));
            wr_rect(&rects, word->box);
            wr_text(&words, word->text);
            wr_box(&words, (float)word->box.left, (float)word->box.top, (float)word->box.right, (float)word->box.bottom);
            wr_u32(&words, (uint32_t)i);
        }
        wr_u8(&text, 0);
        int32_t background = ring_colour(image, src->box);
        uint32_t bg = (uint32_t)background;
        int luma = (int)((bg >> 16 & 0xFF) * 299 + (bg >> 8 & 0xFF) * 587 + (bg & 0xFF) * 114) / 1000;
        wr_init(&fg);
        wr_i32(&fg, 1);
        wr_f32(&fg, 0);
        wr_i32(&fg, (int32_t)(luma > 140 ? 0xFF000000u : 0xFFFFFFFFu));
        wr_init(&hints);
        wr_i32(&hints, vertical ? 2 : 1);
        wr_f32(&hints, (float)(src->box.bottom - src->box.top));
        wr_init(&spans);
        wr_i32(&spans, 0);
        wr_init(&source_spans);
        wr_i32(&source_spans, 0);

        block->source = text.failed ? NULL : (char *)text.data;
        block->translated = dup_text("", 0);
        block->box = src->box;
        block->hints = bytes_of(&hints);
        block->spans = bytes_of(&spans);
        block->source_spans = bytes_of(&source_spans);
        block->lines = calloc(1, sizeof *block->lines);
        if (block->lines != NULL) {
            PlanLine *line = &block->lines[0];
            block->line_count = 1;
            line->text = dup_text("", 0);
            line->box = src->box;
            line->oriented[0] = (src->box.left + src->box.right) / 2.0f;
            line->oriented[1] = (src->box.top + src->box.bottom) / 2.0f;
            line->oriented[2] = (float)(src->box.right - src->box.left);
            line->oriented[3] = (float)(src->box.bottom - src->box.top);
            line->word_rects = bytes_of(&rects);
            line->background = background;
            line->foreground = bytes_of(&fg);
        } else {
            wr_discard(&rects);
            wr_discard(&fg);
        }
        if (block->source == NULL || block->translated == NULL || block->lines == NULL ||
            block->lines[0].text == NULL || block->lines[0].word_rects.data == NULL ||
            block->lines[0].foreground.data == NULL || block->hints.data == NULL ||
            block->spans.data == NULL || block->source_spans.data == NULL) {
            wr_discard(&words);
            return 0;
        }
    }
    plan->source_words = bytes_of(&words);
    plan->extracted = join_lines(count > 0 ? &plan->blocks[0].source : NULL, count, sizeof(PlanBlock));
    plan->translated = dup_text("", 0);
    return plan->source_words.data != NULL && plan->extracted != NULL && plan->translated != NULL;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_ocrimage_detect(
    uint64_t ptr, uint64_t unused_scale, int32_t unused_max, RustCallStatus *out_status)
{
    (void)unused_scale;
    (void)unused_max;
    const OcrImage *image = handle_data(ptr, KIND_OCRIMAGE);
    if (image == NULL) {
        handle_consume(ptr, KIND_OCRIMAGE);
        status_fail(out_status, __func__, "unknown handle");
        return rb_empty();
    }
    TessBaseAPI *api = TessBaseAPICreate();
    Writer boxes;
    wr_init(&boxes);
    size_t count = 0;
    if (api != NULL) {
        TessBaseAPIInitForAnalysePage(api);
        TessBaseAPISetImage(api, image->gray, image->width, image->height, 1, image->width);
        TessBaseAPISetSourceResolution(api, 300);
        TessPageIterator *it = TessBaseAPIAnalyseLayout(api);
        if (it != NULL) {
            do {
                int l, t, r, b;
                if (!TessPageIteratorBoundingBox(it, RIL_TEXTLINE, &l, &t, &r, &b)) {
                    continue;
                }
                wr_rect(&boxes, (IRect){l, t, r, b});
                wr_box(&boxes, (float)l, (float)t, (float)r, (float)b);
                wr_box(&boxes, (float)l, (float)t, (float)r, (float)b);
                const float corners[8] = {(float)l, (float)t, (float)r, (float)t, (float)r, (float)b, (float)l, (float)b};
                wr_i32(&boxes, 8);
                for (int k = 0; k < 8; k++) {
                    wr_f32(&boxes, corners[k]);
                }
                wr_f32(&boxes, 1);
                count++;
            } while (TessPageIteratorNext(it, RIL_TEXTLINE));
            TessPageIteratorDelete(it);
        }
        TessBaseAPIEnd(api);
        TessBaseAPIDelete(api);
    }
    handle_consume(ptr, KIND_OCRIMAGE);
    Writer w;
    wr_init(&w);
    wr_i32(&w, (int32_t)count);
    wr_raw(&w, boxes.data, boxes.len);
    wr_discard(&boxes);
    if (w.failed || boxes.failed) {
        wr_discard(&w);
        status_fail(out_status, __func__, "out of memory");
        return rb_empty();
    }
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_ocrimage_ocr(
    uint64_t ptr, uint64_t unused_scale, int32_t unused_dilation, RustBuffer source,
    RustBuffer target, int32_t unused_max_blocks, RustBuffer reading_order,
    RustBuffer unused_boxes, RustBuffer session_json, RustCallStatus *out_status)
{
    (void)unused_scale;
    (void)unused_dilation;
    (void)unused_max_blocks;
    rb_drop(unused_boxes);
    json_t *session = json_of(session_json);
    int min_confidence = (int)json_integer_value(json_object_get(session, "minConfidence"));
    json_decref(session);
    rb_drop(session_json);
    RustBuffer result = rb_empty();
    const OcrImage *image = handle_data(ptr, KIND_OCRIMAGE);
    Catalog *catalog = catalog_current();
    char *code = NULL;
    char *target_code = text_of_buffer(target);
    Reader r = reader_of(source);
    int32_t tag = rd_i32(&r);
    if (tag == 2) {
        size_t len;
        const char *s = rd_str(&r, &len);
        code = r.failed ? NULL : dup_text(s, len);
    }
    Reader order = reader_of(reading_order);
    int vertical = rd_u8(&order) == 1 && rd_i32(&order) == 2;
    int parsed = rd_done(&r) && (tag == 1 || code != NULL) && target_code != NULL;

    OcrLanguages langs;
    memset(&langs, 0, sizeof langs);
    OcrLine *lines = NULL;
    long count = 0;
    Plan plan;
    memset(&plan, 0, sizeof plan);
    if (image == NULL || catalog == NULL || !parsed) {
        status_fail(out_status, __func__, image == NULL ? "unknown handle" : catalog == NULL ? "no catalog" : "bad arguments");
    } else if (!ocr_languages(catalog, code, &langs)) {
        char reason[160];
        snprintf(reason, sizeof reason, "no OCR pack is installed for %s", code != NULL ? code : "any language");
        status_error(out_status, 1, reason);
    } else if ((count = recognize(image, &langs, vertical, min_confidence, &lines)) < 0) {
        status_fail(out_status, __func__, "tesseract could not start");
    } else if (!plan_from_lines(image, lines, (size_t)count, vertical, &plan)) {
        status_fail(out_status, __func__, "out of memory");
    } else {
        /* Auto: the candidate whose word lists know most of the text. */
        const char *from = code;
        if (from == NULL) {
            long best = catalog_detect(catalog, plan.extracted, strlen(plan.extracted), langs.codes, langs.count, NULL);
            from = langs.codes[best >= 0 ? best : 0];
        }
        char *reason;
        if (!plan_translate(catalog, &plan, from, target_code, &reason)) {
            if (reason != NULL) {
                status_error(out_status, 1, reason);
            } else {
                status_fail(out_status, __func__, "out of memory");
            }
            free(reason);
        } else {
            Writer w;
            wr_init(&w);
            plan_write(&w, &plan);
            wr_text(&w, from);
            if (w.failed) {
                wr_discard(&w);
                status_fail(out_status, __func__, "out of memory");
            } else {
                result = wr_finish(&w);
            }
        }
    }
    plan_free(&plan);
    lines_free(lines, count > 0 ? (size_t)count : 0);
    ocr_languages_free(&langs);
    if (catalog != NULL) {
        catalog_release(catalog);
    }
    free(code);
    free(target_code);
    rb_drop(source);
    rb_drop(target);
    rb_drop(reading_order);
    handle_consume(ptr, KIND_OCRIMAGE);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_retranslate_image_plan(
    uint64_t ptr, RustBuffer overlay, RustBuffer from, RustBuffer to, RustCallStatus *out_status)
{
    RustBuffer result = rb_empty();
    Catalog *catalog = handle_data(ptr, KIND_CATALOGHANDLE);
    char *from_code = text_of_buffer(from);
    char *to_code = text_of_buffer(to);
    Plan plan;
    char *reason = NULL;
    if (catalog == NULL || from_code == NULL || to_code == NULL) {
        status_fail(out_status, __func__, catalog == NULL ? "unknown handle" : "out of memory");
    } else if (!plan_read(overlay, &plan)) {
        status_fail(out_status, __func__, "the overlay does not parse");
    } else {
        if (!plan_translate(catalog, &plan, from_code, to_code, &reason)) {
            if (reason != NULL) {
                status_error(out_status, 1, reason);
            } else {
                status_fail(out_status, __func__, "out of memory");
            }
        } else {
            Writer w;
            wr_init(&w);
            plan_write(&w, &plan);
            if (w.failed) {
                wr_discard(&w);
                status_fail(out_status, __func__, "out of memory");
            } else {
                result = wr_finish(&w);
            }
        }
        plan_free(&plan);
    }
    free(reason);
    free(from_code);
    free(to_code);
    rb_drop(overlay);
    rb_drop(from);
    rb_drop(to);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

/* ---- painting ---- */

/* A 5x7 font for ASCII 32..126: five columns per glyph, bit 0 the top row. */
static const uint8_t font5x7[95][5] = {
    {0x00, 0x00, 0x00, 0x00, 0x00}, {0x00, 0x00, 0x5F, 0x00, 0x00}, {0x00, 0x07, 0x00, 0x07, 0x00},
    {0x14, 0x7F, 0x14, 0x7F, 0x14}, {0x24, 0x2A, 0x7F, 0x2A, 0x12}, {0x23, 0x13, 0x08, 0x64, 0x62},
    {0x36, 0x49, 0x55, 0x22, 0x50}, {0x00, 0x05, 0x03, 0x00, 0x00}, {0x00, 0x1C, 0x22, 0x41, 0x00},
    {0x00, 0x41, 0x22, 0x1C, 0x00}, {0x08, 0x2A, 0x1C, 0x2A, 0x08}, {0x08, 0x08, 0x3E, 0x08, 0x08},
    {0x00, 0x50, 0x30, 0x00, 0x00}, {0x08, 0x08, 0x08, 0x08, 0x08}, {0x00, 0x60, 0x60, 0x00, 0x00},
    {0x20, 0x10, 0x08, 0x04, 0x02}, {0x3E, 0x51, 0x49, 0x45, 0x3E}, {0x00, 0x42, 0x7F, 0x40, 0x00},
    {0x42, 0x61, 0x51, 0x49, 0x46}, {0x21, 0x41, 0x45, 0x4B, 0x31}, {0x18, 0x14, 0x12, 0x7F, 0x10},
    {0x27, 0x45, 0x45, 0x45, 0x39}, {0x3C, 0x4A, 0x49, 0x49, 0x30}, {0x01, 0x71, 0x09, 0x05, 0x03},
    {0x36, 0x49, 0x49, 0x49, 0x36}, {0x06, 0x49, 0x49, 0x29, 0x1E}, {0x00, 0x36, 0x36, 0x00, 0x00},
    {0x00, 0x56, 0x36, 0x00, 0x00}, {0x08, 0x14, 0x22, 0x41, 0x00}, {0x14, 0x14, 0x14, 0x14, 0x14},
    {0x00, 0x41, 0x22, 0x14, 0x08}, {0x02, 0x01, 0x51, 0x09, 0x06}, {0x32, 0x49, 0x79, 0x41, 0x3E},
    {0x7E, 0x11, 0x11, 0x11, 0x7E}, {0x7F, 0x49, 0x49, 0x49, 0x36}, {0x3E, 0x41, 0x41, 0x41, 0x22},
    {0x7F, 0x41, 0x41, 0x22, 0x1C}, {0x7F, 0x49, 0x49, 0x49, 0x41}, {0x7F, 0x09, 0x09, 0x09, 0x01},
    {0x3E, 0x41, 0x49, 0x49, 0x7A}, {0x7F, 0x08, 0x08, 0x08, 0x7F}, {0x00, 0x41, 0x7F, 0x41, 0x00},
    {0x20, 0x40, 0x41, 0x3F, 0x01}, {0x7F, 0x08, 0x14, 0x22, 0x41}, {0x7F, 0x40, 0x40, 0x40, 0x40},
    {0x7F, 0x02, 0x0C, 0x02, 0x7F}, {0x7F, 0x04, 0x08, 0x10, 0x7F}, {0x3E, 0x41, 0x41, 0x41, 0x3E},
    {0x7F, 0x09, 0x09, 0x09, 0x06}, {0x3E, 0x41, 0x51, 0x21, 0x5E}, {0x7F, 0x09, 0x19, 0x29, 0x46},
    {0x46, 0x49, 0x49, 0x49, 0x31}, {0x01, 0x01, 0x7F, 0x01, 0x01}, {0x3F, 0x40, 0x40, 0x40, 0x3F},
    {0x1F, 0x20, 0x40, 0x20, 0x1F}, {0x3F, 0x40, 0x38, 0x40, 0x3F}, {0x63, 0x14, 0x08, 0x14, 0x63},
    {0x07, 0x08, 0x70, 0x08, 0x07}, {0x61, 0x51, 0x49, 0x45, 0x43}, {0x00, 0x7F, 0x41, 0x41, 0x00},
    {0x02, 0x04, 0x08, 0x10, 0x20}, {0x00, 0x41, 0x41, 0x7F, 0x00}, {0x04, 0x02, 0x01, 0x02, 0x04},
    {0x40, 0x40, 0x40, 0x40, 0x40}, {0x00, 0x01, 0x02, 0x04, 0x00}, {0x20, 0x54, 0x54, 0x54, 0x78},
    {0x7F, 0x48, 0x44, 0x44, 0x38}, {0x38, 0x44, 0x44, 0x44, 0x20}, {0x38, 0x44, 0x44, 0x48, 0x7F},
    {0x38, 0x54, 0x54, 0x54, 0x18}, {0x08, 0x7E, 0x09, 0x01, 0x02}, {0x0C, 0x52, 0x52, 0x52, 0x3E},
    {0x7F, 0x08, 0x04, 0x04, 0x78}, {0x00, 0x44, 0x7D, 0x40, 0x00}, {0x20, 0x40, 0x44, 0x3D, 0x00},
    {0x7F, 0x10, 0x28, 0x44, 0x00}, {0x00, 0x41, 0x7F, 0x40, 0x00}, {0x7C, 0x04, 0x18, 0x04, 0x78},
    {0x7C, 0x08, 0x04, 0x04, 0x78}, {0x38, 0x44, 0x44, 0x44, 0x38}, {0x7C, 0x14, 0x14, 0x14, 0x08},
    {0x08, 0x14, 0x14, 0x18, 0x7C}, {0x7C, 0x08, 0x04, 0x04, 0x08}, {0x48, 0x54, 0x54, 0x54, 0x20},
    {0x04, 0x3F, 0x44, 0x40, 0x20}, {0x3C, 0x40, 0x40, 0x20, 0x7C}, {0x1C, 0x20, 0x40, 0x20, 0x1C},
    {0x3C, 0x40, 0x30, 0x40, 0x3C}, {0x44, 0x28, 0x10, 0x28, 0x44}, {0x0C, 0x50, 0x50, 0x50, 0x3C},
    {0x44, 0x64, 0x54, 0x4C, 0x44}, {0x00, 0x08, 0x36, 0x41, 0x00}, {0x00, 0x00, 0x7F, 0x00, 0x00},
    {0x00, 0x41, 0x36, 0x08, 0x00}, {0x08, 0x04, 0x08, 0x10, 0x08},
};

/* The glyph columns for a code point: ASCII, Latin-1 letters as their base letter, else a box. */
static const uint8_t *glyph(uint32_t cp)
{
    static const uint8_t box[5] = {0x7F, 0x41, 0x41, 0x41, 0x7F};
    static const char latin1[] = "AAAAAAACEEEEIIIIDNOOOOO*OUUUUYPsaaaaaaaceeeeiiiidnooooo/ouuuuypy";
    if (cp >= 0xC0 && cp <= 0xFF) {
        cp = (uint8_t)latin1[cp - 0xC0];
    }
    return cp >= 32 && cp <= 126 ? font5x7[cp - 32] : box;
}

static void fill(uint8_t *out, int32_t width, int32_t height, int left, int top, int right, int bottom, uint32_t argb)
{
    for (int y = top < 0 ? 0 : top; y < bottom && y < height; y++) {
        for (int x = left < 0 ? 0 : left; x < right && x < width; x++) {
            uint8_t *p = out + ((size_t)y * width + x) * 4;
            p[0] = argb >> 16 & 0xFF;
            p[1] = argb >> 8 & 0xFF;
            p[2] = argb & 0xFF;
            p[3] = 0xFF;
        }
    }
}

/* Paints out's rectangle with the image's pixels box-blurred (radius r; edges repeat the nearest pixel). */
static void blur(uint8_t *out, const OcrImage *image, int left, int top, int right, int bottom, int r)
{
    int w = image->width, h = image->height;
    left = left < 0 ? 0 : left;
    top = top < 0 ? 0 : top;
    right = right > w ? w : right;
    bottom = bottom > h ? h : bottom;
    /* First the sums along each row, for the rows within r of the rectangle. */
    int y0 = top - r < 0 ? 0 : top - r, y1 = bottom + r > h ? h : bottom + r, cols = right - left;
    uint32_t *rows = left < right && top < bottom ? calloc((size_t)cols * (y1 - y0) * 3, sizeof *rows) : NULL;
    if (rows == NULL) {
        return;
    }
    for (int y = y0; y < y1; y++) {
        for (int x = left; x < right; x++) {
            uint32_t *sum = rows + ((size_t)(y - y0) * cols + (x - left)) * 3;
            for (int d = -r; d <= r; d++) {
                int sx = x + d < 0 ? 0 : x + d >= w ? w - 1 : x + d;
                const uint8_t *p = image->rgba + ((size_t)y * w + sx) * 4;
                sum[0] += p[0];
                sum[1] += p[1];
                sum[2] += p[2];
            }
        }
    }
    for (int y = top; y < bottom; y++) {
        for (int x = left; x < right; x++) {
            uint8_t *p = out + ((size_t)y * w + x) * 4;
            for (int k = 0; k < 3; k++) {
                uint32_t sum = 0;
                for (int d = -r; d <= r; d++) {
                    int sy = y + d < y0 ? y0 : y + d >= y1 ? y1 - 1 : y + d;
                    sum += rows[((size_t)(sy - y0) * cols + (x - left)) * 3 + k];
                }
                p[k] = (uint8_t)(sum / (uint32_t)((2 * r + 1) * (2 * r + 1)));
            }
            p[3] = 0xFF;
        }
    }
    free(rows);
}

/* Paints text in the box; writes its words (split at spaces) as PositionedWords to `words`. */
static size_t paint_text(uint8_t *out, int32_t width, int32_t height, IRect box, const char *text, size_t len,
                         uint32_t fg, uint32_t line_index, Writer *words)
{
    size_t glyphs = 0;
    for (size_t pos = 0; pos < len; glyphs++) {
        utf8_next(text, len, &pos);
    }
    if (glyphs == 0) {
        return 0;
    }
    /* A cell is 6 x 8 font pixels (the glyph and a gap). */
    float box_w = (float)(box.right - box.left), box_h = (float)(box.bottom - box.top);
    float scale = box_h / 8;
    if (scale * 6 * glyphs > box_w) {
        scale = box_w / (6.0f * glyphs);
    }
    if (scale <= 0) {
        return 0;
    }
    float x0 = (float)box.left, y0 = box.top + (box_h - 8 * scale) / 2;
    size_t count = 0, index = 0, word_index = 0, word_byte = 0;
    for (size_t pos = 0;;) {
        size_t at = pos;
        int end = pos >= len;
        uint32_t cp = end ? ' ' : utf8_next(text, len, &pos);
        if (cp == ' ') {
            if (index > word_index) {
                /* the word's cells, without the gap after its last glyph */
                wr_str(words, text + word_byte, at - word_byte);
                wr_box(words, x0 + word_index * 6 * scale, y0, x0 + (index * 6 - 1) * scale, y0 + 7 * scale);
                wr_u32(words, line_index);
                count++;
            }
            if (end) {
                break;
            }
            word_index = ++index;
            word_byte = pos;
            continue;
        }
        const uint8_t *cols = glyph(cp);
        float cell_x = x0 + index * 6 * scale;
        int px_left = (int)floorf(cell_x), px_right = (int)ceilf(cell_x + 5 * scale);
        int px_top = (int)floorf(y0), px_bottom = (int)ceilf(y0 + 7 * scale);
        for (int y = px_top; y < px_bottom; y++) {
            int row = (int)floorf((y + 0.5f - y0) / scale);
            for (int x = px_left; x < px_right; x++) {
                int col = (int)floorf((x + 0.5f - cell_x) / scale);
                if (row >= 0 && row <= 6 && col >= 0 && col <= 4 && (cols[col] >> row & 1)) {
                    fill(out, width, height, x, y, x + 1, y + 1, fg);
                }
            }
        }
        index++;
    }
    return count;
}

/*
 * Paints one line over a plain or blurred background, as a whole or word by word; writes its
 * words (split at spaces) as PositionedWords to `words`.
 */
static size_t paint_line(uint8_t *out, const OcrImage *image, const PlanLine *line, int blurred, int word_by_word,
                         uint32_t line_index, Writer *words)
{
    IRect box = line->box;
    if (blurred) {
        blur(out, image, box.left - 1, box.top - 1, box.right + 2, box.bottom + 2, (box.bottom - box.top) / 4 + 1);
    } else {
        fill(out, image->width, image->height, box.left - 1, box.top - 1, box.right + 2, box.bottom + 2, (uint32_t)line->background);
    }
    uint32_t fg = 0xFF000000u;
    if (line->foreground.len >= 12) { /* count, then the first stop's at (f32) and argb */
        const uint8_t *p = line->foreground.data + 8;
        fg = (uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3];
    }
    const char *text = line->text;
    size_t len = strlen(text), count = 0;
    Reader rects = {line->word_rects.data, line->word_rects.len, 0, 0};
    int32_t n = word_by_word ? rd_i32(&rects) : 0;
    if (n <= 0) {
        return paint_text(out, image->width, image->height, box, text, len, fg, line_index, words);
    }
    /* Word i goes to source word i's box; the last box takes the words left over. */
    for (size_t i = 0, pos = 0; i < (size_t)n; i++) {
        IRect rect = rd_rect(&rects);
        while (pos < len && text[pos] == ' ') {
            pos++;
        }
        size_t end = pos;
        while (end < len && (text[end] != ' ' || i + 1 == (size_t)n)) {
            end++;
        }
        count += paint_text(out, image->width, image->height, rect, text + pos, end - pos, fg, line_index, words);
        pos = end;
    }
    return count;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_ocrimage_render_into(
    uint64_t ptr, RustBuffer overlay, RustBuffer options_json, float unused_quality,
    uint64_t out_rgba, RustCallStatus *out_status)
{
    (void)unused_quality;
    json_t *options = json_of(options_json);
    const char *mode = json_string_value(json_object_get(options, "backgroundMode"));
    int blurred = mode != NULL && strcmp(mode, "BLUR") == 0;
    int word_by_word = json_is_true(json_object_get(options, "wordByWord"));
    json_decref(options);
    rb_drop(options_json);
    RustBuffer result = rb_empty();
    const OcrImage *image = handle_data(ptr, KIND_OCRIMAGE);
    Plan plan;
    if (image == NULL || out_rgba == 0) {
        status_fail(out_status, __func__, image == NULL ? "unknown handle" : "no output");
    } else if (!plan_read(overlay, &plan)) {
        status_fail(out_status, __func__, "the overlay does not parse");
    } else {
        uint8_t *out = (uint8_t *)(uintptr_t)out_rgba;
        memcpy(out, image->rgba, (size_t)image->width * image->height * 4);
        Writer words;
        wr_init(&words);
        size_t count = 0;
        for (size_t b = 0; b < plan.block_count; b++) {
            for (size_t l = 0; l < plan.blocks[b].line_count; l++) {
                count += paint_line(out, image, &plan.blocks[b].lines[l], blurred, word_by_word, (uint32_t)b, &words);
            }
        }
        Writer w;
        wr_init(&w);
        wr_i32(&w, (int32_t)count);
        wr_raw(&w, words.data, words.len);
        if (w.failed || words.failed) {
            wr_discard(&w);
            status_fail(out_status, __func__, "out of memory");
        } else {
            result = wr_finish(&w);
        }
        wr_discard(&words);
        plan_free(&plan);
    }
    rb_drop(overlay);
    handle_consume(ptr, KIND_OCRIMAGE);
    return result;
}
