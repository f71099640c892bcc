/*
 * Five independent boolean flags, with equality and hashing based on the values of all of them.
 */
package uniffi.translator_core;

public final class LangAvailability {

    public boolean hasFromEnglish;
    public boolean hasToEnglish;
    public boolean ocrFiles;
    public boolean dictionaryFiles;
    public boolean ttsFiles;

    /**
     * Any combination of the five flags is accepted; nothing ties one flag to another.
     */
    public LangAvailability(boolean hasFromEnglish, boolean hasToEnglish, boolean ocrFiles, boolean dictionaryFiles, boolean ttsFiles) {
        this.hasFromEnglish = hasFromEnglish;
        this.hasToEnglish = hasToEnglish;
        this.ocrFiles = ocrFiles;
        this.dictionaryFiles = dictionaryFiles;
        this.ttsFiles = ttsFiles;
    }

    @Override
    public final int hashCode() {
        // Each flag adds 1231 when true and 1237 when false, the same values Boolean.hashCode
        // uses. For example, hasFromEnglish true gives 1231 after the first step, and the next
        // step yields 31*1231 plus 1231 or 1237, that is 39392 or 39398.
        int i = 0;
        i = 31 * i + (this.hasFromEnglish ? 1231 : 1237);
        i = 31 * i + (this.hasToEnglish ? 1231 : 1237);
        i = 31 * i + (this.ocrFiles ? 1231 : 1237);
        i = 31 * i + (this.dictionaryFiles ? 1231 : 1237);
        i = 31 * i + (this.ttsFiles ? 1231 : 1237);
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LangAvailability)) {
            return false;
        }
        LangAvailability other_ = (LangAvailability) other;
        // Flags are compared in declaration order, and the first mismatch ends the check.
        if (this.hasFromEnglish != other_.hasFromEnglish) {
            return false;
        }
        if (this.hasToEnglish != other_.hasToEnglish) {
            return false;
        }
        if (this.ocrFiles != other_.ocrFiles) {
            return false;
        }
        if (this.dictionaryFiles != other_.dictionaryFiles) {
            return false;
        }
        if (this.ttsFiles != other_.ttsFiles) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("LangAvailability(");
        // The flags are listed as name=value pairs inside LangAvailability(...), in field order.
        buf.append("hasFromEnglish=").append(hasFromEnglish).append(", ");
        buf.append("hasToEnglish=").append(hasToEnglish).append(", ");
        buf.append("ocrFiles=").append(ocrFiles).append(", ");
        buf.append("dictionaryFiles=").append(dictionaryFiles).append(", ");
        buf.append("ttsFiles=").append(ttsFiles);
        buf.append(")");
        return buf.toString();
    }


}
