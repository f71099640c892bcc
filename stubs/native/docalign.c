/*
 * docalign.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Serves finding a document page in a photo and straightening it, as uniffi_bindings_fn_<name>
 * (buffers in uniffi's big-endian format):
 *   method_cataloghandle_detect_document_quad(catalog, rgba: ByteArray (i32 length, then width *
 *     height * 4 bytes, R G B A per pixel, row after row), width: i32, height: i32)
 *     -> Optional<DocumentDetection>: u8 0 for none, or u8 1, then the corners topLeft, topRight,
 *     bottomRight, bottomLeft (f32 x, f32 y each, in pixels) and f32 confidence.
 *     The page is the largest bright region: the photo is shrunk to at most 256 px a side (box
 *     average of the luminance), split into bright and dark at Otsu's threshold, and the largest
 *     4-connected bright region is taken; its corners are its pixels with the least x + y
 *     (topLeft), the most x - y (topRight), the most x + y (bottomRight) and the least x - y
 *     (bottomLeft), scaled back to the photo. None when that region covers less than 5% of the
 *     photo. The confidence is the region's area over the quad's area (at most 1).
 *   method_cataloghandle_warp_document_rgba(catalog, rgba: ByteArray as above, width: i32,
 *     height: i32, quad: 8 f32 without a length (the corners in the order above), outputWidth:
 *     Optional<u32> (u8 0, or u8 1 + u32), outputHeight: Optional<u32>, enhance: i8, not applied)
 *     -> WarpedImageRgba: ByteArray (i32 length, then the RGBA bytes), u32 width, u32 height.
 *     A perspective warp: the output rectangle's corners map to the quad's, every output pixel
 *     samples the photo bilinearly at the point the homography gives (edge pixels repeat beyond
 *     the photo). Without an output size it is the longer of the quad's two opposite sides each
 *     way, rounded (at least 1).
 * Arguments that do not fit (a byte count other than width * height * 4) give status 2.
 */
#include "uniffi_runtime.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

/* The ByteArray's pixels, or NULL when they are not width * height * 4 bytes. */
static const uint8_t *pixels_of(RustBuffer rgba, int32_t width, int32_t height)
{
    Reader r = reader_of(rgba);
    int32_t len = rd_i32(&r);
    if (r.failed || width <= 0 || height <= 0 || len < 0 || (uint64_t)len != (uint64_t)width * height * 4 ||
        r.len - r.pos != (size_t)len) {
        return NULL;
    }
    return r.data + r.pos;
}

static int otsu(const uint32_t histogram[256], size_t total)
{
    double sum = 0, sum_below = 0, best = -1;
    size_t below = 0;
    int threshold = 128;
    for (int i = 0; i < 256; i++) {
        sum += (double)i * histogram[i];
    }
    for (int t = 0; t < 256; t++) {
        below += histogram[t];
        sum_below += (double)t * histogram[t];
        if (below == 0 || below == total) {
            continue;
        }
        double mean_below = sum_below / below, mean_above = (sum - sum_below) / (total - below);
        double between = (double)below * (total - below) * (mean_below - mean_above) * (mean_below - mean_above);
        if (between > best) {
            best = between;
            threshold = t;
        }
    }
    return threshold;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_detect_document_quad(
    uint64_t ptr, RustBuffer rgba, int32_t width, int32_t height, RustCallStatus *out_status)
{
    RustBuffer result = rb_empty();
    const uint8_t *px = pixels_of(rgba, width, height);
    int factor = 1;
    while ((width + factor - 1) / factor > 256 || (height + factor - 1) / factor > 256) {
        factor++;
    }
    int sw = (width + factor - 1) / factor, sh = height > 0 ? (height + factor - 1) / factor : 0;
    size_t n = px != NULL ? (size_t)sw * sh : 0;
    uint8_t *gray = n > 0 ? malloc(n) : NULL;
    int32_t *label = n > 0 ? calloc(n, sizeof *label) : NULL;
    size_t *queue = n > 0 ? malloc(n * sizeof *queue) : NULL;
    if (px == NULL) {
        status_fail(out_status, __func__, "the pixels are not width * height * 4 bytes");
    } else if (gray == NULL || label == NULL || queue == NULL) {
        status_fail(out_status, __func__, "out of memory");
    } else {
        uint32_t histogram[256] = {0};
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                uint64_t sum = 0, count = 0;
                for (int yy = y * factor; yy < (y + 1) * factor && yy < height; yy++) {
                    for (int xx = x * factor; xx < (x + 1) * factor && xx < width; xx++) {
                        const uint8_t *p = px + ((size_t)yy * width + xx) * 4;
                        sum += (p[0] * 299u + p[1] * 587u + p[2] * 114u) / 1000u;
                        count++;
                    }
                }
                gray[(size_t)y * sw + x] = (uint8_t)(sum / count);
                histogram[gray[(size_t)y * sw + x]]++;
            }
        }
        int threshold = otsu(histogram, n);
        /* Label the bright regions; keep the largest. */
        int32_t best_label = 0, next_label = 0;
        size_t best_size = 0;
        for (size_t start = 0; start < n; start++) {
            if (gray[start] <= threshold || label[start] != 0) {
                continue;
            }
            size_t head = 0, tail = 0;
            label[start] = ++next_label;
            queue[tail++] = start;
            while (head < tail) {
                size_t at = queue[head++];
                int x = (int)(at % sw), y = (int)(at / sw);
                const int dx[4] = {1, -1, 0, 0}, dy[4] = {0, 0, 1, -1};
                for (int k = 0; k < 4; k++) {
                    int nx = x + dx[k], ny = y + dy[k];
                    size_t next = (size_t)ny * sw + nx;
                    if (nx >= 0 && ny >= 0 && nx < sw && ny < sh && label[next] == 0 && gray[next] > threshold) {
                        label[next] = next_label;
                        queue[tail++] = next;
                    }
                }
            }
            if (tail > best_size) {
                best_size = tail;
                best_label = next_label;
            }
        }
        Writer w;
        wr_init(&w);
        if (best_size * 20 < n) {
            wr_u8(&w, 0);
        } else {
            /* The region's extreme pixels along the two diagonals: tl, tr, br, bl. */
            long score[4] = {0, 0, 0, 0};
            int cx[4] = {0, 0, 0, 0}, cy[4] = {0, 0, 0, 0}, have = 0;
            for (size_t at = 0; at < n; at++) {
                if (label[at] != best_label) {
                    continue;
                }
                int x = (int)(at % sw), y = (int)(at / sw);
                const long s[4] = {-(long)(x + y), (long)(x - y), (long)(x + y), -(long)(x - y)};
                for (int k = 0; k < 4; k++) {
                    if (!have || s[k] > score[k]) {
                        score[k] = s[k];
                        cx[k] = x;
                        cy[k] = y;
                    }
                }
                have = 1;
            }
            /* Corners sit on the outer edge of their pixel: left/top edges for tl, etc. */
            const float ox[4] = {0, 1, 1, 0}, oy[4] = {0, 0, 1, 1};
            float qx[4], qy[4];
            for (int k = 0; k < 4; k++) {
                qx[k] = fminf((cx[k] + ox[k]) * (float)factor, (float)width);
                qy[k] = fminf((cy[k] + oy[k]) * (float)factor, (float)height);
            }
            double area = 0;
            for (int k = 0; k < 4; k++) {
                area += (double)qx[k] * qy[(k + 1) % 4] - (double)qx[(k + 1) % 4] * qy[k];
            }
            area = fabs(area) / 2;
            double region = (double)best_size * factor * factor;
            wr_u8(&w, 1);
            for (int k = 0; k < 4; k++) {
                wr_f32(&w, qx[k]);
                wr_f32(&w, qy[k]);
            }
            wr_f32(&w, area > 0 ? (float)fmin(1.0, region / area) : 0.0f);
        }
        if (w.failed) {
            wr_discard(&w);
            status_fail(out_status, __func__, "out of memory");
        } else {
            result = wr_finish(&w);
        }
    }
    free(gray);
    free(label);
    free(queue);
    rb_drop(rgba);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}

/* Solves the 8x8 system a * x = b in place (Gaussian elimination); 0 when it is singular. */
static int solve8(double a[8][8], double b[8])
{
    for (int col = 0; col < 8; col++) {
        int pivot = col;
        for (int row = col + 1; row < 8; row++) {
            if (fabs(a[row][col]) > fabs(a[pivot][col])) {
                pivot = row;
            }
        }
        if (fabs(a[pivot][col]) < 1e-12) {
            return 0;
        }
        for (int k = 0; k < 8; k++) {
            double t = a[col][k];
            a[col][k] = a[pivot][k];
            a[pivot][k] = t;
        }
        double t = b[col];
        b[col] = b[pivot];
        b[pivot] = t;
        for (int row = 0; row < 8; row++) {
            if (row == col) {
                continue;
            }
            double f = a[row][col] / a[col][col];
            for (int k = col; k < 8; k++) {
                a[row][k] -= f * a[col][k];
            }
            b[row] -= f * b[col];
        }
    }
    for (int k = 0; k < 8; k++) {
        b[k] /= a[k][k];
    }
    return 1;
}

static int32_t optional_u32(RustBuffer buf)
{
    Reader r = reader_of(buf);
    int32_t value = rd_u8(&r) == 1 ? (int32_t)rd_u32(&r) : 0;
    return r.failed ? 0 : value;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_cataloghandle_warp_document_rgba(
    uint64_t ptr, RustBuffer rgba, int32_t width, int32_t height, RustBuffer quad,
    RustBuffer output_width, RustBuffer output_height, int8_t enhance, RustCallStatus *out_status)
{
    (void)enhance;
    RustBuffer result = rb_empty();
    const uint8_t *px = pixels_of(rgba, width, height);
    Reader q = reader_of(quad);
    double x[4], y[4];
    for (int k = 0; k < 4; k++) {
        x[k] = rd_f32(&q);
        y[k] = rd_f32(&q);
    }
    int32_t out_w = optional_u32(output_width), out_h = optional_u32(output_height);
    if (out_w <= 0) {
        out_w = (int32_t)lround(fmax(hypot(x[1] - x[0], y[1] - y[0]), hypot(x[2] - x[3], y[2] - y[3])));
    }
    if (out_h <= 0) {
        out_h = (int32_t)lround(fmax(hypot(x[3] - x[0], y[3] - y[0]), hypot(x[2] - x[1], y[2] - y[1])));
    }
    out_w = out_w > 0 ? out_w : 1;
    out_h = out_h > 0 ? out_h : 1;
    /* Homography from the output rectangle (u, v) to the photo (x, y). */
    const double u[4] = {0, out_w, out_w, 0}, v[4] = {0, 0, out_h, out_h};
    double a[8][8], h[8];
    for (int k = 0; k < 4; k++) {
        const double rx[8] = {u[k], v[k], 1, 0, 0, 0, -u[k] * x[k], -v[k] * x[k]};
        const double ry[8] = {0, 0, 0, u[k], v[k], 1, -u[k] * y[k], -v[k] * y[k]};
        memcpy(a[2 * k], rx, sizeof rx);
        memcpy(a[2 * k + 1], ry, sizeof ry);
        h[2 * k] = x[k];
        h[2 * k + 1] = y[k];
    }
    size_t out_len = (size_t)out_w * out_h * 4;
    Writer w;
    wr_init(&w);
    if (px == NULL || !rd_done(&q)) {
        status_fail(out_status, __func__, px == NULL ? "the pixels are not width * height * 4 bytes" : "bad quad");
    } else if (!solve8(a, h)) {
        status_fail(out_status, __func__, "the quad has no area");
    } else if (out_len > INT32_MAX) {
        status_fail(out_status, __func__, "the output is too large");
    } else {
        wr_i32(&w, (int32_t)out_len);
        uint8_t *row = malloc((size_t)out_w * 4);
        for (int32_t j = 0; j < out_h && row != NULL; j++) {
            for (int32_t i = 0; i < out_w; i++) {
                double uu = i + 0.5, vv = j + 0.5;
                double d = h[6] * uu + h[7] * vv + 1;
                double sx = (h[0] * uu + h[1] * vv + h[2]) / d - 0.5;
                double sy = (h[3] * uu + h[4] * vv + h[5]) / d - 0.5;
                sx = fmin(fmax(sx, 0), width - 1);
                sy = fmin(fmax(sy, 0), height - 1);
                int x0 = (int)sx, y0 = (int)sy;
                int x1 = x0 + 1 < width ? x0 + 1 : x0, y1 = y0 + 1 < height ? y0 + 1 : y0;
                double fx = sx - x0, fy = sy - y0;
                const uint8_t *p00 = px + ((size_t)y0 * width + x0) * 4, *p10 = px + ((size_t)y0 * width + x1) * 4;
                const uint8_t *p01 = px + ((size_t)y1 * width + x0) * 4, *p11 = px + ((size_t)y1 * width + x1) * 4;
                for (int c = 0; c < 4; c++) {
                    double top = p00[c] + (p10[c] - p00[c]) * fx, bottom = p01[c] + (p11[c] - p01[c]) * fx;
                    row[(size_t)i * 4 + c] = (uint8_t)lround(top + (bottom - top) * fy);
                }
            }
            wr_raw(&w, row, (size_t)out_w * 4);
        }
        if (row == NULL) {
            w.failed = 1;
        }
        free(row);
        wr_u32(&w, (uint32_t)out_w);
        wr_u32(&w, (uint32_t)out_h);
        if (w.failed) {
            status_fail(out_status, __func__, "out of memory");
        } else {
            result = wr_finish(&w);
        }
    }
    if (result.data == NULL) {
        wr_discard(&w);
    }
    rb_drop(rgba);
    rb_drop(quad);
    rb_drop(output_width);
    rb_drop(output_height);
    handle_consume(ptr, KIND_CATALOGHANDLE);
    return result;
}
