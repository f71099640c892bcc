/*
 * A singleton over the native convert method; the model_converter library loads when the class
 * initializes.
 */
package dev.zallalia.translator;

public final class ModelConverterJni {

    public static final ModelConverterJni INSTANCE = new ModelConverterJni();

    public final native String convert(String str, String str2, int i);

    static {
        System.loadLibrary("model_converter");
    }
}
