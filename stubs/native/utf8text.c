/*
 * utf8text.c: UTF-8 text helpers of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core. Serves no exported
 * function; utf8text.h describes the helpers.
 */
#include "utf8text.h"

#include <stdlib.h>
#include <string.h>

uint32_t utf8_next(const char *s, size_t len, size_t *pos)
{
    const uint8_t *p = (const uint8_t *)s + *pos;
    size_t left = len - *pos;
    uint32_t cp;
    size_t n;
    if (p[0] < 0x80) {
        cp = p[0];
        n = 1;
    } else if ((p[0] & 0xE0) == 0xC0) {
        cp = p[0] & 0x1F;
        n = 2;
    } else if ((p[0] & 0xF0) == 0xE0) {
        cp = p[0] & 0x0F;
        n = 3;
    } else if ((p[0] & 0xF8) == 0xF0) {
        cp = p[0] & 0x07;
        n = 4;
    } else {
        *pos += 1;
        return 0xFFFD;
    }
    if (n > left) {
        *pos += 1;
        return 0xFFFD;
    }
    for (size_t i = 1; i < n; i++) {
        if ((p[i] & 0xC0) != 0x80) {
            *pos += 1;
            return 0xFFFD;
        }
        cp = cp << 6 | (p[i] & 0x3F);
    }
    *pos += n;
    return cp;
}

void wr_utf8(Writer *w, uint32_t cp)
{
    uint8_t b[4];
    size_t n;
    if (cp < 0x80) {
        b[0] = (uint8_t)cp;
        n = 1;
    } else if (cp < 0x800) {
        b[0] = (uint8_t)(0xC0 | cp >> 6);
        b[1] = (uint8_t)(0x80 | (cp & 0x3F));
        n = 2;
    } else if (cp < 0x10000) {
        b[0] = (uint8_t)(0xE0 | cp >> 12);
        b[1] = (uint8_t)(0x80 | (cp >> 6 & 0x3F));
        b[2] = (uint8_t)(0x80 | (cp & 0x3F));
        n = 3;
    } else {
        b[0] = (uint8_t)(0xF0 | cp >> 18);
        b[1] = (uint8_t)(0x80 | (cp >> 12 & 0x3F));
        b[2] = (uint8_t)(0x80 | (cp >> 6 & 0x3F));
        b[3] = (uint8_t)(0x80 | (cp & 0x3F));
        n = 4;
    }
    wr_raw(w, b, n);
}

/* Latin Extended-A pairs upper/lower as even/odd, except in the ranges where it is odd/even. */
static int latin_a_odd_upper(uint32_t cp)
{
    return (cp >= 0x139 && cp <= 0x148) || (cp >= 0x179 && cp <= 0x17E);
}

uint32_t cp_lower(uint32_t cp)
{
    if (cp >= 'A' && cp <= 'Z') {
        return cp + 32;
    }
    if (cp >= 0xC0 && cp <= 0xDE && cp != 0xD7) {
        return cp + 32;
    }
    if (cp == 0x130) {
        return 'i';
    }
    if (cp == 0x178) {
        return 0xFF;
    }
    if (cp >= 0x100 && cp <= 0x17E && cp != 0x131 && cp != 0x138 && cp != 0x149) {
        int upper = latin_a_odd_upper(cp) ? (cp & 1) : !(cp & 1);
        return upper ? cp + 1 : cp;
    }
    if (cp == 0x386) {
        return 0x3AC;
    }
    if (cp >= 0x388 && cp <= 0x38A) {
        return cp + 37;
    }
    if (cp == 0x38C) {
        return 0x3CC;
    }
    if (cp == 0x38E || cp == 0x38F) {
        return cp + 63;
    }
    if (cp >= 0x391 && cp <= 0x3AB && cp != 0x3A2) {
        return cp + 32;
    }
    if (cp >= 0x400 && cp <= 0x40F) {
        return cp + 80;
    }
    if (cp >= 0x410 && cp <= 0x42F) {
        return cp + 32;
    }
    if (((cp >= 0x460 && cp <= 0x481) || (cp >= 0x490 && cp <= 0x4BF)) && !(cp & 1)) {
        return cp + 1;
    }
    return cp;
}

uint32_t cp_upper(uint32_t cp)
{
    if (cp >= 'a' && cp <= 'z') {
        return cp - 32;
    }
    if (cp >= 0xE0 && cp <= 0xFE && cp != 0xF7) {
        return cp - 32;
    }
    if (cp == 0xFF) {
        return 0x178;
    }
    if (cp == 0x131) {
        return 'I';
    }
    if (cp >= 0x101 && cp <= 0x17E && cp != 0x130 && cp != 0x138 && cp != 0x149) {
        int lower = latin_a_odd_upper(cp) ? !(cp & 1) : (cp & 1);
        return lower ? cp - 1 : cp;
    }
    if (cp == 0x3AC) {
        return 0x386;
    }
    if (cp >= 0x3AD && cp <= 0x3AF) {
        return cp - 37;
    }
    if (cp == 0x3CC) {
        return 0x38C;
    }
    if (cp == 0x3CD || cp == 0x3CE) {
        return cp - 63;
    }
    if (cp == 0x3C2) {
        return 0x3A3;
    }
    if (cp >= 0x3B1 && cp <= 0x3CB) {
        return cp - 32;
    }
    if (cp >= 0x450 && cp <= 0x45F) {
        return cp - 80;
    }
    if (cp >= 0x430 && cp <= 0x44F) {
        return cp - 32;
    }
    if (((cp >= 0x461 && cp <= 0x481) || (cp >= 0x491 && cp <= 0x4BF)) && (cp & 1)) {
        return cp - 1;
    }
    return cp;
}

int cp_is_upper(uint32_t cp)
{
    return cp_lower(cp) != cp;
}

int cp_is_lower(uint32_t cp)
{
    return cp_upper(cp) != cp || cp == 0xDF;
}

int cp_is_word(uint32_t cp)
{
    if (cp < 0x80) {
        return (cp >= '0' && cp <= '9') || (cp >= 'A' && cp <= 'Z') || (cp >= 'a' && cp <= 'z');
    }
    if (cp < 0xC0) {
        return cp == 0xAA || cp == 0xB5 || cp == 0xBA;
    }
    if (cp == 0xD7 || cp == 0xF7 || cp == 0x37E || cp == 0x387 || cp == 0xFFFD) {
        return 0;
    }
    /* General punctuation up to the misc. symbols, CJK punctuation, half/full-width punctuation. */
    if ((cp >= 0x2000 && cp <= 0x2BFF) || (cp >= 0x3000 && cp <= 0x303F) ||
        (cp >= 0xFE10 && cp <= 0xFE6F) || (cp >= 0xFF00 && cp <= 0xFF0F) ||
        (cp >= 0xFF1A && cp <= 0xFF20) || (cp >= 0xFF3B && cp <= 0xFF40) ||
        (cp >= 0xFF5B && cp <= 0xFF65)) {
        return 0;
    }
    return 1;
}

size_t word_end(const char *s, size_t len, size_t start)
{
    size_t pos = start;
    while (pos < len) {
        size_t next = pos;
        uint32_t cp = utf8_next(s, len, &next);
        if (cp_is_word(cp)) {
            pos = next;
            continue;
        }
        /* An apostrophe joins two word parts when a word code point follows it. */
        if ((cp == '\'' || cp == 0x2019) && pos > start && next < len) {
            size_t after = next;
            if (cp_is_word(utf8_next(s, len, &after))) {
                pos = next;
                continue;
            }
        }
        break;
    }
    return pos;
}

char *utf8_lower(const char *s, size_t len)
{
    Writer w;
    wr_init(&w);
    for (size_t pos = 0; pos < len;) {
        wr_utf8(&w, cp_lower(utf8_next(s, len, &pos)));
    }
    wr_u8(&w, 0);
    if (w.failed) {
        wr_discard(&w);
        return NULL;
    }
    return (char *)w.data;
}

char *text_of_buffer(RustBuffer buf)
{
    size_t len = buf.data != NULL ? (size_t)buf.len : 0;
    char *s = malloc(len + 1);
    if (s != NULL) {
        if (len > 0) {
            memcpy(s, buf.data, len);
        }
        s[len] = '\0';
    }
    return s;
}
