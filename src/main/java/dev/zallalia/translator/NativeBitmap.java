/*
 * Native lock and unlock calls for an Android Bitmap; the bindings library loads when the class
 * first initializes.
 */
package dev.zallalia.translator;

import android.graphics.Bitmap;

public final class NativeBitmap {

    public static final NativeBitmap INSTANCE = new NativeBitmap();

    public final native long lockPixels(Bitmap bitmap);

    public final native void unlockPixels(Bitmap bitmap);

    static {
        System.loadLibrary("bindings");
    }
}
