/*
 * utf8text.h: UTF-8 text helpers of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Decoding and encoding code points, a small case mapping (Basic Latin, Latin-1, Latin
 * Extended-A, Greek and Cyrillic: the scripts of the stand-in catalog; other code points have no
 * case here), and the word rule that the word-list engine, detection and transliteration share.
 * utf8text.c implements them.
 */
#ifndef BINDINGS_STAND_IN_UTF8TEXT_H
#define BINDINGS_STAND_IN_UTF8TEXT_H

#include <stddef.h>
#include <stdint.h>

#include "uniffi_runtime.h"

/* The code point at s[*pos] (s has len bytes), advancing *pos past it. A malformed sequence gives
 * U+FFFD and advances one byte. */
uint32_t utf8_next(const char *s, size_t len, size_t *pos);
/* Appends the UTF-8 encoding of cp. */
void wr_utf8(Writer *w, uint32_t cp);

/* Case mapping of one code point (unchanged when it has no case in the covered scripts). */
uint32_t cp_lower(uint32_t cp);
uint32_t cp_upper(uint32_t cp);
/* A letter with case that is upper case / lower case. */
int cp_is_upper(uint32_t cp);
int cp_is_lower(uint32_t cp);

/* Part of a word: letters, digits and combining marks (everything but spaces, controls and the
 * punctuation and symbol blocks). */
int cp_is_word(uint32_t cp);

/*
 * The end (byte offset) of the word that starts at `start`: a run of word code points, in which
 * an apostrophe (' or U+2019) between two word code points also counts ("it's").
 */
size_t word_end(const char *s, size_t len, size_t start);

/* A NUL-terminated lower-case copy of s[0..len) (malloc'ed; NULL when out of memory). */
char *utf8_lower(const char *s, size_t len);
/* A NUL-terminated copy of a top-level string argument's bytes (malloc'ed; NULL when out of
 * memory). */
char *text_of_buffer(RustBuffer buf);

#endif
