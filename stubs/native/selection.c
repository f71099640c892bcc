/*
 * selection.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Serves word selection over positioned word boxes (the image word-selection gesture):
 *   uniffi_bindings_fn_func_selection_word_at, uniffi_bindings_fn_func_selection_nearest_word,
 *   uniffi_bindings_fn_func_selection_resolve, uniffi_bindings_fn_func_selection_word_axis.
 *
 * Arguments, as the Kotlin wrappers in uniffi.bindings lower them (uniffi format, big-endian):
 *   words   Sequence<PositionedWord>: i32 count, then per word: text (i32 byte length + UTF-8),
 *           bounds OrientedRect (f32 cx, f32 cy, f32 width, f32 height, f32 angleRadians),
 *           lineIndex u32. The list is in reading order, as OCR gives it; indices below are
 *           positions in it.
 *   x, y    f32 image coordinates (word_at, nearest_word); u32 word indices (resolve, word_axis).
 *   axis    (nearest_word; the native declaration names it max_distance_px, but the Kotlin side
 *           lowers Optional<WritingAxis> into it) u8 tag 0 = none, 1 = some + i32 ordinal.
 * WritingAxis is the enum HORIZONTAL (ordinal 1), VERTICAL (ordinal 2).
 *
 * Geometry: a box is centred at (cx, cy), width along its own x axis, which is the image x axis
 * turned by angleRadians (positive turns x towards +y, image y grows downwards). A point is in a
 * box when, in the box's own frame, -width/2 <= u < width/2 and -height/2 <= v < height/2
 * (half-open, so adjoining boxes never share a point).
 *
 * word_at(words, x, y) -> Optional<u32>: the first word (in list order) whose box contains the
 *   point; none when no box does.
 * word_axis(words, index) -> Optional<WritingAxis>: the writing axis of the word's line (the
 *   words with the same lineIndex): VERTICAL when the line's extent, measured in the word's own
 *   frame, is taller than wide, else HORIZONTAL. A one-word line is its box. None for an index
 *   past the end.
 * nearest_word(words, x, y, axis) -> Optional<u32>: among the words whose axis (as word_axis
 *   gives it) equals `axis` (all words when axis is none), the first one containing the point,
 *   else the one whose box is nearest to it (Euclidean distance from the point to the box
 *   border; the first on a tie). There is no distance limit. None when no word qualifies.
 * resolve(words, anchor, end) -> Optional<SelectionView>: the selection of the words
 *   min(anchor, end) ..= max(anchor, end); none when either index is past the end. SelectionView
 *   is written as: u8 1 (some), i32 pill count, per pill an OrientedRect (5 x f32), startHandle
 *   Point (f32 x, f32 y), endHandle Point, bounds Rect (4 x i32: left, top, right, bottom), text
 *   (i32 byte length + UTF-8).
 *   - pills: one per run of consecutive selected words on the same line: the smallest box, in
 *     the frame of the run's first word, that holds every box of the run.
 *   - handles: on the side where the next line follows, at the selection's two ends. Horizontal:
 *     start = bottom-left corner of the first word, end = bottom-right corner of the last word.
 *     Vertical (columns read top to bottom, right to left): start = top-left corner of the first
 *     word, end = bottom-left corner of the last word. Corners are in each word's own frame.
 *   - bounds: the image-axis rectangle around every corner of the selected boxes, rounded
 *     outwards to whole pixels and clamped to 0 ..= 2^31-1.
 *   - text: the words' texts in order; words of one line are joined by a space, except where
 *     either side is a character of a script written without spaces (CJK, kana, Thai, Lao,
 *     Myanmar, Khmer, fullwidth forms); a change of line gives "\n"; empty texts are skipped.
 * A words buffer that does not parse, or a bad axis argument, gives an error status (code 2).
 */
#include "uniffi_runtime.h"

#include <float.h>
#include <math.h>
#include <stdlib.h>

enum { AXIS_HORIZONTAL = 1, AXIS_VERTICAL = 2 };

typedef struct Word {
    const char *text; /* points into the words buffer */
    size_t text_len;
    float cx, cy, width, height, angle;
    uint32_t line;
    float cos_a, sin_a;
} Word;

typedef struct Words {
    Word *items;
    size_t count;
} Words;

/* Parses Sequence<PositionedWord>; 0 on success. The texts point into `buf`, so it must outlive
 * the result. */
static int read_words(RustBuffer buf, Words *out)
{
    Reader r = reader_of(buf);
    out->items = NULL;
    out->count = 0;
    int32_t count = rd_i32(&r);
    /* Each word takes at least 28 bytes (text length, five floats, line), which bounds count. */
    if (r.failed || count < 0 || (size_t)count > (r.len - r.pos) / 28) {
        return -1;
    }
    out->items = calloc(count > 0 ? (size_t)count : 1, sizeof *out->items);
    if (out->items == NULL) {
        return -1;
    }
    for (int32_t i = 0; i < count; i++) {
        Word *w = &out->items[i];
        w->text = rd_str(&r, &w->text_len);
        w->cx = rd_f32(&r);
        w->cy = rd_f32(&r);
        w->width = fabsf(rd_f32(&r));
        w->height = fabsf(rd_f32(&r));
        w->angle = rd_f32(&r);
        w->line = rd_u32(&r);
        w->cos_a = cosf(w->angle);
        w->sin_a = sinf(w->angle);
    }
    out->count = (size_t)count;
    if (!rd_done(&r)) {
        free(out->items);
        out->items = NULL;
        return -1;
    }
    return 0;
}

/* Image point -> the frame of a word (turned by -angle about its centre). */
static void to_local(const Word *w, float x, float y, float *u, float *v)
{
    float dx = x - w->cx, dy = y - w->cy;
    *u = dx * w->cos_a + dy * w->sin_a;
    *v = -dx * w->sin_a + dy * w->cos_a;
}

/* A point given in a word's frame -> image point. */
static void to_image(const Word *w, float u, float v, float *x, float *y)
{
    *x = w->cx + u * w->cos_a - v * w->sin_a;
    *y = w->cy + u * w->sin_a + v * w->cos_a;
}

/* The four corners of a word's box, in image coordinates. */
static void corners(const Word *w, float xs[4], float ys[4])
{
    static const float su[4] = {-0.5f, 0.5f, 0.5f, -0.5f};
    static const float sv[4] = {-0.5f, -0.5f, 0.5f, 0.5f};
    for (int k = 0; k < 4; k++) {
        to_image(w, su[k] * w->width, sv[k] * w->height, &xs[k], &ys[k]);
    }
}

static int contains(const Word *w, float x, float y)
{
    float u, v;
    to_local(w, x, y, &u, &v);
    return -w->width / 2 <= u && u < w->width / 2 && -w->height / 2 <= v && v < w->height / 2;
}

/* Distance from a point to a word's box (0 inside). */
static float distance_to(const Word *w, float x, float y)
{
    float u, v;
    to_local(w, x, y, &u, &v);
    float du = fmaxf(fabsf(u) - w->width / 2, 0.0f);
    float dv = fmaxf(fabsf(v) - w->height / 2, 0.0f);
    return sqrtf(du * du + dv * dv);
}

/* Extent of a set of boxes in the frame of `frame` (turned by its angle about the origin). */
typedef struct Extent {
    float u0, u1, v0, v1;
} Extent;

static void extent_start(Extent *e)
{
    e->u0 = e->v0 = FLT_MAX;
    e->u1 = e->v1 = -FLT_MAX;
}

static void extent_add(Extent *e, const Word *frame, const Word *w)
{
    float xs[4], ys[4];
    corners(w, xs, ys);
    for (int k = 0; k < 4; k++) {
        float u = xs[k] * frame->cos_a + ys[k] * frame->sin_a;
        float v = -xs[k] * frame->sin_a + ys[k] * frame->cos_a;
        e->u0 = fminf(e->u0, u);
        e->u1 = fmaxf(e->u1, u);
        e->v0 = fminf(e->v0, v);
        e->v1 = fmaxf(e->v1, v);
    }
}

/* The writing axis of word i's line, measured in word i's frame. */
static int line_axis(const Words *ws, size_t i)
{
    const Word *frame = &ws->items[i];
    Extent e;
    extent_start(&e);
    for (size_t j = 0; j < ws->count; j++) {
        if (ws->items[j].line == frame->line) {
            extent_add(&e, frame, &ws->items[j]);
        }
    }
    return e.v1 - e.v0 > e.u1 - e.u0 ? AXIS_VERTICAL : AXIS_HORIZONTAL;
}

/* Optional<u32>. */
static RustBuffer optional_index(int found, size_t index)
{
    Writer w;
    wr_init(&w);
    wr_u8(&w, found ? 1 : 0);
    if (found) {
        wr_u32(&w, (uint32_t)index);
    }
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_selection_word_at(
    RustBuffer words_json, float x, float y, RustCallStatus *out_status)
{
    Words ws;
    if (read_words(words_json, &ws) != 0) {
        rb_drop(words_json);
        status_fail(out_status, __func__, "malformed words");
        return rb_empty();
    }
    size_t i = 0;
    while (i < ws.count && !contains(&ws.items[i], x, y)) {
        i++;
    }
    RustBuffer result = optional_index(i < ws.count, i);
    free(ws.items);
    rb_drop(words_json);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_selection_nearest_word(
    RustBuffer words_json, float x, float y, RustBuffer max_distance_px, RustCallStatus *out_status)
{
    /* max_distance_px carries Optional<WritingAxis> (see the top of this file). */
    Reader r = reader_of(max_distance_px);
    uint8_t tag = rd_u8(&r);
    int32_t axis = tag != 0 ? rd_i32(&r) : 0;
    int axis_ok = rd_done(&r) && (tag == 0 || axis == AXIS_HORIZONTAL || axis == AXIS_VERTICAL);
    rb_drop(max_distance_px);
    Words ws;
    if (!axis_ok || read_words(words_json, &ws) != 0) {
        rb_drop(words_json);
        status_fail(out_status, __func__, axis_ok ? "malformed words" : "malformed axis");
        return rb_empty();
    }
    int *axes = calloc(ws.count > 0 ? ws.count : 1, sizeof *axes);
    if (axes == NULL) {
        free(ws.items);
        rb_drop(words_json);
        status_fail(out_status, __func__, "out of memory");
        return rb_empty();
    }
    /* One axis per line, computed once and shared by the line's words. */
    for (size_t i = 0; axis != 0 && i < ws.count; i++) {
        if (axes[i] == 0) {
            int a = line_axis(&ws, i);
            for (size_t j = i; j < ws.count; j++) {
                if (ws.items[j].line == ws.items[i].line) {
                    axes[j] = a;
                }
            }
        }
    }
    size_t best = ws.count;
    float best_distance = FLT_MAX;
    for (size_t i = 0; i < ws.count; i++) {
        if (axis != 0 && axes[i] != axis) {
            continue;
        }
        if (contains(&ws.items[i], x, y)) {
            best = i;
            break;
        }
        float d = distance_to(&ws.items[i], x, y);
        if (d < best_distance) {
            best = i;
            best_distance = d;
        }
    }
    RustBuffer result = optional_index(best < ws.count, best);
    free(axes);
    free(ws.items);
    rb_drop(words_json);
    return result;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_selection_word_axis(
    RustBuffer words_json, int32_t rtl, RustCallStatus *out_status)
{
    /* rtl carries the word index (u32). */
    uint32_t index = (uint32_t)rtl;
    Words ws;
    if (read_words(words_json, &ws) != 0) {
        rb_drop(words_json);
        status_fail(out_status, __func__, "malformed words");
        return rb_empty();
    }
    Writer w;
    wr_init(&w);
    if (index < ws.count) {
        wr_u8(&w, 1);
        wr_i32(&w, line_axis(&ws, index));
    } else {
        wr_u8(&w, 0);
    }
    free(ws.items);
    rb_drop(words_json);
    return wr_finish(&w);
}

/* ---- resolve ---- */

/* The first or last code point of a UTF-8 string (0 when empty). */
static uint32_t utf8_decode_at(const unsigned char *s, size_t len, size_t i)
{
    uint32_t c = s[i];
    size_t n = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
    c &= n == 3 ? 0x07 : n == 2 ? 0x0F : n == 1 ? 0x1F : 0x7F;
    for (size_t k = 1; k <= n && i + k < len; k++) {
        c = c << 6 | (s[i + k] & 0x3F);
    }
    return c;
}

static uint32_t first_char(const Word *w)
{
    return w->text_len > 0 ? utf8_decode_at((const unsigned char *)w->text, w->text_len, 0) : 0;
}

static uint32_t last_char(const Word *w)
{
    const unsigned char *s = (const unsigned char *)w->text;
    size_t i = w->text_len;
    if (i == 0) {
        return 0;
    }
    do {
        i--;
    } while (i > 0 && (s[i] & 0xC0) == 0x80);
    return utf8_decode_at(s, w->text_len, i);
}

/* Characters of scripts written without spaces between words. */
static int spaceless(uint32_t c)
{
    return (c >= 0x0E00 && c <= 0x0EFF)      /* Thai, Lao */
        || (c >= 0x1000 && c <= 0x109F)      /* Myanmar */
        || (c >= 0x1780 && c <= 0x17FF)      /* Khmer */
        || (c >= 0x2E80 && c <= 0x9FFF)      /* CJK radicals and punctuation, kana, ideographs */
        || (c >= 0xF900 && c <= 0xFAFF)      /* CJK compatibility ideographs */
        || (c >= 0xFF00 && c <= 0xFFEF)      /* fullwidth and halfwidth forms */
        || (c >= 0x20000 && c <= 0x3FFFF);   /* further ideographs */
}

static int32_t clamp_coordinate(float v)
{
    if (!(v > 0.0f)) {
        return 0;
    }
    return v >= 2147483647.0f ? INT32_MAX : (int32_t)v;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_func_selection_resolve(
    RustBuffer words_json, int32_t anchor, int32_t end, RustCallStatus *out_status)
{
    Words ws;
    if (read_words(words_json, &ws) != 0) {
        rb_drop(words_json);
        status_fail(out_status, __func__, "malformed words");
        return rb_empty();
    }
    /* anchor and end carry u32 word indices. */
    uint32_t a = (uint32_t)anchor, b = (uint32_t)end;
    size_t lo = a < b ? a : b, hi = a < b ? b : a;
    Writer w;
    wr_init(&w);
    if (hi >= ws.count) {
        wr_u8(&w, 0);
        free(ws.items);
        rb_drop(words_json);
        return wr_finish(&w);
    }
    wr_u8(&w, 1);

    /* pills: count the runs first, since the count comes before them */
    int32_t runs = 0;
    for (size_t i = lo; i <= hi; i++) {
        runs += i == lo || ws.items[i].line != ws.items[i - 1].line;
    }
    wr_i32(&w, runs);
    for (size_t i = lo; i <= hi;) {
        const Word *frame = &ws.items[i];
        Extent e;
        extent_start(&e);
        size_t j = i;
        while (j <= hi && ws.items[j].line == frame->line) {
            extent_add(&e, frame, &ws.items[j]);
            j++;
        }
        float uc = (e.u0 + e.u1) / 2, vc = (e.v0 + e.v1) / 2;
        wr_f32(&w, uc * frame->cos_a - vc * frame->sin_a);
        wr_f32(&w, uc * frame->sin_a + vc * frame->cos_a);
        wr_f32(&w, e.u1 - e.u0);
        wr_f32(&w, e.v1 - e.v0);
        wr_f32(&w, frame->angle);
        i = j;
    }

    /* handles */
    const Word *first = &ws.items[lo], *last = &ws.items[hi];
    float x, y;
    if (line_axis(&ws, lo) == AXIS_VERTICAL) {
        to_image(first, -first->width / 2, -first->height / 2, &x, &y);
    } else {
        to_image(first, -first->width / 2, first->height / 2, &x, &y);
    }
    wr_f32(&w, x);
    wr_f32(&w, y);
    if (line_axis(&ws, hi) == AXIS_VERTICAL) {
        to_image(last, -last->width / 2, last->height / 2, &x, &y);
    } else {
        to_image(last, last->width / 2, last->height / 2, &x, &y);
    }
    wr_f32(&w, x);
    wr_f32(&w, y);

    /* bounds */
    float x0 = FLT_MAX, y0 = FLT_MAX, x1 = -FLT_MAX, y1 = -FLT_MAX;
    for (size_t i = lo; i <= hi; i++) {
        float xs[4], ys[4];
        corners(&ws.items[i], xs, ys);
        for (int k = 0; k < 4; k++) {
            x0 = fminf(x0, xs[k]);
            y0 = fminf(y0, ys[k]);
            x1 = fmaxf(x1, xs[k]);
            y1 = fmaxf(y1, ys[k]);
        }
    }
    wr_i32(&w, clamp_coordinate(floorf(x0)));
    wr_i32(&w, clamp_coordinate(floorf(y0)));
    wr_i32(&w, clamp_coordinate(ceilf(x1)));
    wr_i32(&w, clamp_coordinate(ceilf(y1)));

    /* text */
    Writer text;
    wr_init(&text);
    const Word *previous = NULL;
    for (size_t i = lo; i <= hi; i++) {
        const Word *word = &ws.items[i];
        if (word->text_len == 0) {
            continue;
        }
        if (previous != NULL && previous->line != word->line) {
            wr_u8(&text, '\n');
        } else if (previous != NULL && !spaceless(last_char(previous)) && !spaceless(first_char(word))) {
            wr_u8(&text, ' ');
        }
        wr_raw(&text, word->text, word->text_len);
        previous = word;
    }
    wr_str(&w, (const char *)text.data, text.len);
    int failed = text.failed;
    wr_discard(&text);

    free(ws.items);
    rb_drop(words_json);
    if (failed) {
        wr_discard(&w);
        status_fail(out_status, __func__, "out of memory");
        return rb_empty();
    }
    RustBuffer result = wr_finish(&w);
    if (result.data == NULL) {
        status_fail(out_status, __func__, "out of memory");
    }
    return result;
}
