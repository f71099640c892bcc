package dev.zallalia.translator;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public abstract class CatalogModelsKt {
    /**
     * Returns the raw pixel bytes in the bitmap's own config; the buffer length equals
     * getByteCount, so rows include any stride padding.
     */
    public static final byte[] _access$rgbaBytes(Bitmap bmp) {
        long tStartNs = System.nanoTime();
        int size = bmp.getByteCount();
        byte[] buf = new byte[size];
        bmp.copyPixelsToBuffer(ByteBuffer.wrap(buf));
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        long durationNs = System.nanoTime();
        // Elapsed nanoseconds divided by 1.0E6 gives milliseconds, so 2,500,000 ns logs as 2.5ms;
        // size/1024 truncates to whole kilobytes.
        Log.i("CatalogModels", "rgbaBytes extract: " + w + "x" + h + " " + (size / 1024) + "KB — " + (durationNs - tStartNs) / 1.0E6d + "ms");
        return buf;
    }
}
