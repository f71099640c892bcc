package dev.zallalia.translator.ui.screens;

/** What one voice row shows. */
public interface VoiceRowStatus {
}
