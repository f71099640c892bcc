/*
 * Immutable value pairing a raw list named languages with a long totalBytes, with equality and
 * hashing over both fields; EMPTY holds Kotlin's shared empty list and zero bytes.
 */
package dev.zallalia.translator.ui.screens;

import java.util.List;

import kotlin.collections.EmptyList;

public final class TtsUpgrade {
    /**
     * List equality is by contents, so EMPTY equals any instance built with an empty list and
     * totalBytes 0.
     */
    public static final TtsUpgrade EMPTY = new TtsUpgrade(EmptyList.INSTANCE, 0L);
    public final List languages;
    public final long totalBytes;

    public TtsUpgrade(List languages, long totalBytes) {
        this.languages = languages;
        this.totalBytes = totalBytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TtsUpgrade)) {
            return false;
        }
        TtsUpgrade other = (TtsUpgrade) o;
        if (!languages.equals(other.languages)) {
            return false;
        }
        return totalBytes == other.totalBytes;
    }

    @Override
    public final int hashCode() {
        // List hash times 31 plus totalBytes folded by XOR of its halves; languages must be
        // non-null or both equals and hashCode throw.
        int result = languages.hashCode() * 31;
        return result + ((int) (totalBytes ^ (totalBytes >>> 32)));
    }

    @Override
    public final String toString() {
        return "TtsUpgrade(languages=" + languages + ", totalBytes=" + totalBytes + ")";
    }
}
