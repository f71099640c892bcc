/*
 * Exposes one shared static set of three string unit names, built with Kotlin's setOf.
 */
package dev.zallalia.translator;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class DocumentTranslationServiceKt {
    public static final Set pdfPhaseUnits =
            SetsKt.setOf(new String[] {"page", "image", "raster_page"});
}
