package dev.zallalia.translator;

import android.icu.util.TimeZone;

import dev.zallalia.translator.screenTranslate.ScreenTranslateService;

public abstract class UiExportRecorder$$ExternalSyntheticApiModelOutline0 {
    public static void m$1(TranslationApiService translationApiService) {
        // Flag 1 removes the notification when leaving foreground.
        translationApiService.stopForeground(1);
    }

    public static TimeZone m() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void m(DocumentTranslationService documentTranslationService) {
        documentTranslationService.stopForeground(1);
    }

    public static void m(TranslationApiService translationApiService) {
        // Flag 2 detaches the notification so it stays shown after leaving foreground.
        translationApiService.stopForeground(2);
    }

    public static void m(ScreenTranslateService screenTranslateService) {
        screenTranslateService.stopForeground(1);
    }
}
