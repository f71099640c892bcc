/*
 * Holds a list of text translations and an optional NothingReason, with value equality over both
 * fields. The translations compare by List equality, and nothingReason compares by reference.
 */
package uniffi.translator_translate;

import java.util.ArrayList;

import uniffi.translator.NothingReason;

public final class MixedTextTranslationResult {
    public NothingReason nothingReason;
    public ArrayList translations;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MixedTextTranslationResult)) {
            return false;
        }
        MixedTextTranslationResult mixedTextTranslationResult = (MixedTextTranslationResult) other;
        if (!this.translations.equals(mixedTextTranslationResult.translations)) {
            return false;
        }
        return this.nothingReason == mixedTextTranslationResult.nothingReason;
    }

    public final String toString() {
        return "MixedTextTranslationResult(translations=" + this.translations + ", nothingReason=" + this.nothingReason + ")";
    }

    public final int hashCode() {
        int result = this.translations.hashCode();
        // A null nothingReason hashes as 0, which agrees with equals treating two nulls as equal.
        // translations must be non-null in equals, hashCode and toString.
        return (result * 31) + (this.nothingReason == null ? 0 : this.nothingReason.hashCode());
    }
}
