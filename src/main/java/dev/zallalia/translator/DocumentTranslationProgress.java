package dev.zallalia.translator;

/**
 * Base of a closed set of document translation states; holds no data itself.
 */
public abstract class DocumentTranslationProgress {
}
