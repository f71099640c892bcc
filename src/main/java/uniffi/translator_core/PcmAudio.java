/*
 * Holds an int sample rate and a list of Short samples. Two values are equal only with the same
 * rate and the same samples in the same order.
 */
package uniffi.translator_core;

import java.util.List;

public final class PcmAudio {

    public int sampleRate;
    public List<Short> pcmSamples;

    /**
     * pcmSamples must be non-null, because hashCode and equals call methods on it; the list is
     * stored without copying.
     */
    public PcmAudio(int sampleRate, List<Short> pcmSamples) {
        this.sampleRate = sampleRate;
        this.pcmSamples = pcmSamples;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // The rate enters the hash directly, since an int is its own hash.
        i = 31 * i + this.sampleRate;
        i = 31 * i + pcmSamples.hashCode();
        return i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PcmAudio)) {
            return false;
        }
        PcmAudio other_ = (PcmAudio) other;
        if (this.sampleRate != other_.sampleRate) {
            return false;
        }
        if (!this.pcmSamples.equals(other_.pcmSamples)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("PcmAudio(");
        buf.append("sampleRate=").append(sampleRate).append(", ");
        // Every sample is printed, so the output grows with the length of the list.
        buf.append("pcmSamples=").append(pcmSamples);
        buf.append(")");
        return buf.toString();
    }


}
