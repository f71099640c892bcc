/*
 * Immutable set of five flags for one language: translation in each direction relative to English,
 * and OCR, dictionary and text-to-speech files. getTranslatorFiles folds the two direction flags
 * into one answer, and equals and hashCode use all five flags.
 */
package dev.zallalia.translator;

public final class LangAvailability {
    public final boolean dictionaryFiles;
    public final boolean hasFromEnglish;
    public final boolean hasToEnglish;
    public final boolean ocrFiles;
    public final boolean ttsFiles;

    /**
     * The parameter order differs from the field order, so (true, false, false, true, false) sets
     * hasFromEnglish and dictionaryFiles.
     */
    public LangAvailability(boolean hasFromEnglish, boolean hasToEnglish, boolean ocrFiles, boolean dictionaryFiles, boolean ttsFiles) {
        this.hasFromEnglish = hasFromEnglish;
        this.hasToEnglish = hasToEnglish;
        this.ocrFiles = ocrFiles;
        this.dictionaryFiles = dictionaryFiles;
        this.ttsFiles = ttsFiles;
    }

    public final boolean getTranslatorFiles() {
        // True if either direction exists, so a language with only one direction still counts as
        // having translator files.
        return this.hasFromEnglish || this.hasToEnglish;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, chained with the
        // usual factor of 31 in constructor order.
        return ((((((((this.hasFromEnglish ? 1231 : 1237) * 31) + (this.hasToEnglish ? 1231 : 1237)) * 31) + (this.ocrFiles ? 1231 : 1237)) * 31) + (this.dictionaryFiles ? 1231 : 1237)) * 31) + (this.ttsFiles ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LangAvailability)) {
            return false;
        }
        LangAvailability langAvailability = (LangAvailability) obj;
        if (this.hasFromEnglish != langAvailability.hasFromEnglish) {
            return false;
        }
        if (this.hasToEnglish != langAvailability.hasToEnglish) {
            return false;
        }
        if (this.ocrFiles != langAvailability.ocrFiles) {
            return false;
        }
        if (this.dictionaryFiles != langAvailability.dictionaryFiles) {
            return false;
        }
        return this.ttsFiles == langAvailability.ttsFiles;
    }

    @Override
    public final String toString() {
        return "LangAvailability(hasFromEnglish=" + this.hasFromEnglish + ", hasToEnglish=" + this.hasToEnglish + ", ocrFiles=" + this.ocrFiles + ", dictionaryFiles=" + this.dictionaryFiles + ", ttsFiles=" + this.ttsFiles + ")";
    }
}
