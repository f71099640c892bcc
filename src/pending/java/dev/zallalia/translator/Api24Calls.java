/*
 * Static helpers that call Service.stopForeground with its integer flags on three services and
 * fetch the ICU UTC time zone. All of these calls need API level 24.
 */
package dev.zallalia.translator;

import android.app.Service;
import android.icu.util.TimeZone;

import dev.zallalia.translator.screenTranslate.ScreenTranslateService;

public abstract class Api24Calls {
    public static void stopForegroundRemove(TranslationApiService translationApiService) {
        translationApiService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void stopForegroundRemove(DocumentTranslationService documentTranslationService) {
        documentTranslationService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /**
     * DETACH keeps the notification shown but unbinds it from the service. REMOVE, used by the
     * other three helpers, takes the notification down.
     */
    public static void stopForegroundDetach(TranslationApiService translationApiService) {
        translationApiService.stopForeground(Service.STOP_FOREGROUND_DETACH);
    }

    public static void stopForegroundRemove(ScreenTranslateService screenTranslateService) {
        screenTranslateService.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}
