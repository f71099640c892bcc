package dev.zallalia.translator;

/**
 * Popup height, either as a fraction or as the expanded state, mapped to a slider position.
 */
public interface ReadonlyPopupSize {
    ReadonlyPopupSize$Companion Companion = ReadonlyPopupSize$Companion.$$INSTANCE;

    float getSliderPosition();
}
