package dev.zallalia.translator;

/**
 * Empty companion holder; it has no members.
 */
public final class WordTag$Companion {
}
