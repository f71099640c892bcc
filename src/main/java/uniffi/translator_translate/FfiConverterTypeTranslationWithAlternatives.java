/*
 * Decodes a TranslationWithAlternatives from a native buffer: the source and translated texts as
 * length-prefixed UTF-8 strings, then an int count of alternative groups. Each group holds
 * tgtBegin and tgtEnd as longs, a float confidence and an int-counted list of options. Each option
 * is a UTF-8 text followed by a float probability. liftFromRustBuffer only delegates to the
 * interface default, and read walks the buffer strictly in this order.
 */
package uniffi.translator_translate;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlin.text.Charsets;

public final class FfiConverterTypeTranslationWithAlternatives implements FfiConverterRustBuffer {
    public static final FfiConverterTypeTranslationWithAlternatives INSTANCE = new FfiConverterTypeTranslationWithAlternatives();

    public final Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public final Object read(ByteBuffer buf) {
        byte[] sourceTextBytes = new byte[buf.getInt()];
        buf.get(sourceTextBytes);
        String sourceText = new String(sourceTextBytes, Charsets.UTF_8);
        byte[] translatedTextBytes = new byte[buf.getInt()];
        buf.get(translatedTextBytes);
        String translatedText = new String(translatedTextBytes, Charsets.UTF_8);
        int _len = buf.getInt();
        ArrayList alternatives = new ArrayList(_len);
        for (int _i = 0; _i < _len; _i++) {
            // Each group takes 8+8+4+4 = 24 bytes before its options. Each option takes 4 length
            // bytes, the text bytes and a 4-byte probability, so a group with two options whose
            // texts are 3 and 5 bytes spans 24+11+13 = 48 bytes.
            long tgtBegin = buf.getLong();
            long tgtEnd = buf.getLong();
            float confidence = buf.getFloat();
            int _len_option = buf.getInt();
            ArrayList options = new ArrayList(_len_option);
            // A zero option count yields an empty options list, never null.
            for (int _i_option = 0; _i_option < _len_option; _i_option++) {
                byte[] textBytes = new byte[buf.getInt()];
                buf.get(textBytes);
                String text = new String(textBytes, Charsets.UTF_8);
                float prob = buf.getFloat();
                WordAlternative wordAlternative = new WordAlternative(text, prob);
                options.add(wordAlternative);
            }
            WordAlternatives wordAlternatives = new WordAlternatives();
            wordAlternatives.tgtBegin = tgtBegin;
            wordAlternatives.tgtEnd = tgtEnd;
            wordAlternatives.confidence = confidence;
            wordAlternatives.options = options;
            alternatives.add(wordAlternatives);
        }
        TranslationWithAlternatives translationWithAlternatives = new TranslationWithAlternatives();
        translationWithAlternatives.sourceText = sourceText;
        translationWithAlternatives.translatedText = translatedText;
        translationWithAlternatives.alternatives = alternatives;
        return translationWithAlternatives;
    }
}
