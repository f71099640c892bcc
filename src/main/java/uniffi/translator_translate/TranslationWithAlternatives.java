/*
 * Holds a source text, its translation and the alternatives for spans of the target text, with
 * value equality and hashing over all three fields.
 */
package uniffi.translator_translate;

import java.util.ArrayList;

public final class TranslationWithAlternatives {
    public ArrayList<WordAlternatives> alternatives;
    public String sourceText;
    public String translatedText;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TranslationWithAlternatives)) {
            return false;
        }
        TranslationWithAlternatives translationWithAlternatives = (TranslationWithAlternatives) other;
        // All three fields must be non-null, because equals and hashCode dereference them
        // directly.
        if (!this.sourceText.equals(translationWithAlternatives.sourceText)) {
            return false;
        }
        if (!this.translatedText.equals(translationWithAlternatives.translatedText)) {
            return false;
        }
        return this.alternatives.equals(translationWithAlternatives.alternatives);
    }

    public final String toString() {
        return "TranslationWithAlternatives(sourceText=" + this.sourceText + ", translatedText=" + this.translatedText + ", alternatives=" + this.alternatives + ")";
    }

    public final int hashCode() {
        int result = this.sourceText.hashCode();
        // Folds the field hashes as (source*31 + translated)*31 + alternatives, so hashes 1, 2 and
        // 3 give (1*31+2)*31+3 = 1026. Swapping source and translated text usually changes the
        // result.
        return (((result * 31) + this.translatedText.hashCode()) * 31) + this.alternatives.hashCode();
    }
}
