package dev.zallalia.translator.ui.screens

import androidx.camera.core.impl.`Config$_CC`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ExposedDropdownMenu_androidKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.SliderKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$_CC`
import androidx.compose.ui.node.ComposeUiNode
import dev.zallalia.translator.AppSettings
import dev.zallalia.translator.R
import dev.zallalia.translator.browser.`BrowserActivityKt$$ExternalSyntheticLambda10`
import kotlin.math.MathKt

/**
 * One class serves four settings cards. classId picks the body: 0 is the HTTP server card, 1 is
 * text-to-speech, 2 is the popup card, and any other value is OCR. All four read from the same
 * settings and report changes through the same callback.
 */
class `SettingsScreenKt$HttpServerCard$1`(
    @JvmField val classId: Int,
    @JvmField val settings: AppSettings,
    @JvmField val onSettingsChange: `BrowserActivityKt$$ExternalSyntheticLambda10`
) : Function2<Any?, Any?, Any> {
    /**
     * The first argument must be a ComposerImpl and the second a Number holding the changed flags;
     * any other types make the casts throw. The function always returns Unit.
     */
    override fun invoke(
        composerArg: Any?,
        changedFlags: Any?
    ): Any {
        // These are shared by all branches. The row scope is needed only where a child takes a
        // weight.
        val rowScope = RowScopeInstance
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (classId) {
            // HTTP server card: port field and bind address dropdown
            0 -> {
                val composer: ComposerImpl = composerArg as ComposerImpl
                // The body is skipped only when the runtime reports no changed inputs and allows
                // skipping; in every other case the whole card is emitted again.
                if (((changedFlags as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 16 of padding around the card content and 8 between children are shared by
                    // every card in this class.
                    val padded = OffsetKt.padding_3ABfNKs(companion, 16f)
                    val spacing = 8f
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing),
                        Alignment.Companion.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Actual_jvmKt.materializeModifier(composer, padded)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Each layout node follows a fixed order: start the node, create it on first
                    // insert or reuse it, then set the measure policy, the locals, the key hash
                    // and the modifier. Every startReusableNode here must be matched by a later
                    // end(true), or the group structure breaks.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only on first insert or when it differs from the
                    // remembered one, which avoids a node update on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Config$_CC`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    val title = MathKt.stringResource(R.string.settings_http_server_title, composer)
                    val typographyLocal = TypographyKt.LocalTypography
                    val headlineSmall = (composer.consume(typographyLocal) as Typography).headlineSmall
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    val primary = (composer.consume(colorSchemeLocal) as ColorScheme).primary
                    // Mask 7 leaves start, top and end at their defaults and applies only the
                    // bottom padding of 8, which adds space between the title and the port label.
                    TextKt.Text__4IGK_g(title, OffsetKt.`padding_qDBjuR0$default`(companion, 0f, 0f, 0f, spacing, 7),
                        primary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall,
                        composer, 48, 0, 65528)
                    val httpServerPort = settings.httpServerPort
                    // Keying this remember on the stored port means the text state is rebuilt from
                    // settings whenever the port changes outside this field; while the port is
                    // unchanged, the user's partial or invalid text is kept across recompositions.
                    composer.startReplaceGroup(-1942380207)
                    val portChanged = composer.changed(httpServerPort)
                    var portStateValue = composer.rememberedValue()
                    val neverEqual = NeverEqualPolicy.`INSTANCE$3`
                    if (portChanged || portStateValue === empty) {
                        portStateValue = AnchoredGroupPath.mutableStateOf(settings.httpServerPort.toString(), neverEqual)
                        composer.updateRememberedValue(portStateValue)
                    }
                    val portState = portStateValue as MutableState<String>
                    composer.end(false)
                    // LaunchedEffect is keyed on the current field text, so every edit cancels the
                    // running effect and starts a new one with the latest text; the effect
                    // receives the state, the settings and the change callback.
                    AnchoredGroupPath.LaunchedEffect(composer, portState.value,
                        `SettingsScreenKt$HttpServerCard$1$1$1`(portState, settings, onSettingsChange, null))
                    val portLabel = MathKt.stringResource(R.string.settings_http_server_port, composer)
                    val portStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(portLabel, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurface,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, portStyle, composer, 0, 0, 65530)
                    val portText = portState.value
                    val fieldModifier = SizeKt.fillMaxWidth(companion, 1f)
                    val keyboardOptions = KeyboardOptions(3, 123)
                    composer.startReplaceGroup(-1942360938)
                    // The text-change callback is rebuilt only when a different state object is
                    // remembered above, so it always writes into the state the field is showing.
                    val stateChanged = composer.changed(portState)
                    var portCallback = composer.rememberedValue()
                    if (stateChanged || portCallback === empty) {
                        portCallback = `SettingsScreenKt$$ExternalSyntheticLambda12`(portState, 16)
                        composer.updateRememberedValue(portCallback)
                    }
                    val onPortChange = portCallback as (String) -> Unit
                    composer.end(false)
                    OutlinedTextFieldKt.OutlinedTextField(portText, onPortChange, fieldModifier, false, false, null, null,
                        null, null, null, null, null, null, false, null, keyboardOptions, null, true, 0, 0, null, null,
                        null, composer, 384, 12779520, 0, 8224760)
                    val bindLabel = MathKt.stringResource(R.string.settings_http_server_bind, composer)
                    val bindStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(bindLabel, null, (composer.consume(colorSchemeLocal) as ColorScheme).onSurface,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bindStyle, composer, 0, 0, 65530)
                    // This state is remembered without keys, so it starts as false on first
                    // composition and is not reset when settings change.
                    composer.startReplaceGroup(-1942346853)
                    var expandedValue = composer.rememberedValue()
                    if (expandedValue === empty) {
                        expandedValue = AnchoredGroupPath.mutableStateOf(false, neverEqual)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expandedState = expandedValue as MutableState<Boolean>
                    composer.end(false)
                    val expanded = expandedState.value
                    composer.startReplaceGroup(-1942342866)
                    var expandedCallback = composer.rememberedValue()
                    // The callback is remembered once. It captures the expanded state remembered
                    // just above, which is also created only once at this position, so the two
                    // stay paired.
                    if (expandedCallback === empty) {
                        expandedCallback = `SettingsScreenKt$$ExternalSyntheticLambda12`(expandedState, 17)
                        composer.updateRememberedValue(expandedCallback)
                    }
                    val onExpandedChange = expandedCallback as (Boolean) -> Unit
                    composer.end(false)
                    // The menu content is a remembered composable lambda with its own key. Its
                    // last argument, 0 here, is one of several values passed to the same class by
                    // the dropdowns in this file.
                    ExposedDropdownMenu_androidKt.ExposedDropdownMenuBox(expanded, onExpandedChange,
                        SizeKt.fillMaxWidth(companion, 1f),
                        ThreadMap_jvmKt.rememberComposableLambda(948279484,
                            `SettingsScreenKt$HttpServerCard$1$1$4`(settings, expandedState, onSettingsChange, 0), composer),
                        composer, 3504)
                    // Closes the column node started for this card.
                    composer.end(true)
                }
                return Unit
            }
            // Text-to-speech card
            1 -> {
                val composer: ComposerImpl = composerArg as ComposerImpl
                if (((changedFlags as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = OffsetKt.padding_3ABfNKs(companion, 16f)
                    val spacing = 8f
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing),
                        Alignment.Companion.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Actual_jvmKt.materializeModifier(composer, padded)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Config$_CC`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                    val title = MathKt.stringResource(R.string.settings_tts_section, composer)
                    val typographyLocal = TypographyKt.LocalTypography
                    val headlineSmall = (composer.consume(typographyLocal) as Typography).headlineSmall
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    TextKt.Text__4IGK_g(title, null, (composer.consume(colorSchemeLocal) as ColorScheme).primary, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall, composer, 0, 0, 65530)
                    // A full-width row with SpaceBetween and vertical centring keeps the label on
                    // the left and the switch on the right, aligned on one line.
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1f)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween,
                        Alignment.Companion.CenterVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowMaterialized = Actual_jvmKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `Config$_CC`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
                    val label = MathKt.stringResource(R.string.settings_tts_read_urls_hashtags, composer)
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    // The weight makes the label take the remaining width, which pushes the switch
                    // to the row's end. Mask 11 applies only the end padding of 8, so the text
                    // stays clear of the switch.
                    TextKt.Text__4IGK_g(label,
                        OffsetKt.`padding_qDBjuR0$default`(`Config$_CC`.`weight$default`(rowScope), 0f, 0f, spacing,
                            0f, 11), onSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        bodyMedium, composer, 0, 0, 65528)
                    SwitchKt.Switch(settings.ttsReadUrlsAndHashtags,
                        `SettingsScreenKt$$ExternalSyntheticLambda4`(4, settings, onSettingsChange), null, null, false,
                        null, null, composer, 0)
                    // Closes the row first, then the card's column, in reverse order of opening.
                    composer.end(true)
                    composer.end(true)
                }
                return Unit
            }
            // Popup settings card
            2 -> {
                val composer: ComposerImpl = composerArg as ComposerImpl
                if (((changedFlags as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = OffsetKt.padding_3ABfNKs(companion, 16f)
                    val spacedAligned = Arrangement.spacedBy_0680j_4(8f)
                    val start = Alignment.Companion.Start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(spacedAligned, start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Actual_jvmKt.materializeModifier(composer, padded)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Config$_CC`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                    val title = MathKt.stringResource(R.string.settings_popup_settings, composer)
                    val headlineSmall = ButtonKt.getTypography(composer).headlineSmall
                    TextKt.Text__4IGK_g(title, null, ButtonKt.getColorScheme(composer).primary, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall, composer, 0, 0, 65530)
                    val description = MathKt.stringResource(R.string.settings_popup_desc, composer)
                    val bodyMedium = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(description, null, ButtonKt.getColorScheme(composer).onSurfaceVariant, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65530)
                    // This row holds a weighted column for the label and then the switch, so a
                    // long label wraps instead of squeezing the switch.
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1f)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween,
                        Alignment.Companion.CenterVertically, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalScope()
                    val rowMaterialized = Actual_jvmKt.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `Config$_CC`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
                    val weighted = `Config$_CC`.`weight$default`(rowScope)
                    val innerColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocalMap = composer.currentCompositionLocalScope()
                    val innerMaterialized = Actual_jvmKt.materializeModifier(composer, weighted)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, innerColumnPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, innerLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        `Config$_CC`.m(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, innerMaterialized, setModifier)
                    val hideInputLabel = MathKt.stringResource(R.string.settings_hide_input, composer)
                    val hideInputStyle = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(hideInputLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hideInputStyle, composer, 0, 0, 65530)
                    // Closes the inner weighted column that holds only the label, so the switch
                    // becomes the row's second child.
                    composer.end(true)
                    SwitchKt.Switch(settings.onlyShowOutputOnReadonlyModal,
                        `SettingsScreenKt$$ExternalSyntheticLambda4`(5, settings, onSettingsChange), null, null, false,
                        null, null, composer, 0)
                    // closes the row and opens the remember group for the position dropdown
                    var expandedValue = `Modifier$_CC`.m(composer, true, -1627852915)
                    if (expandedValue === empty) {
                        expandedValue = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expandedState = expandedValue as MutableState<Boolean>
                    composer.end(false)
                    val positionLabel = MathKt.stringResource(R.string.settings_popup_position, composer)
                    val positionStyle = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(positionLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, positionStyle, composer, 0, 0, 65530)
                    val expanded = expandedState.value
                    composer.startReplaceGroup(-1627841134)
                    var expandedCallback = composer.rememberedValue()
                    if (expandedCallback === empty) {
                        expandedCallback = `SettingsScreenKt$$ExternalSyntheticLambda12`(expandedState, 18)
                        composer.updateRememberedValue(expandedCallback)
                    }
                    val onExpandedChange = expandedCallback as (Boolean) -> Unit
                    composer.end(false)
                    ExposedDropdownMenu_androidKt.ExposedDropdownMenuBox(expanded, onExpandedChange,
                        SizeKt.fillMaxWidth(companion, 1f),
                        ThreadMap_jvmKt.rememberComposableLambda(-1647454247,
                            `SettingsScreenKt$HttpServerCard$1$1$4`(settings, expandedState, onSettingsChange, 3), composer),
                        composer, 3504)
                    // The stored factor is shown as a whole percentage, truncated by toInt: 0.5
                    // shows 50, and 0.555 shows 55.
                    val sizeLabel = MathKt.stringResource(R.string.settings_popup_size,
                        arrayOf<Any>((settings.readonlyModalCompactHeightFactor * 100).toInt()), composer)
                    val sizeStyle = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(sizeLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, sizeStyle, composer, 0, 0, 65530)
                    // Slider steps count the stops between the ends, so 11 steps over 0.2..0.8
                    // give 13 positions spaced 0.05 apart, such as 0.20, 0.25 … 0.80.
                    val range = 0.2f..0.8f
                    val sliderModifier = SizeKt.fillMaxWidth(companion, 1f)
                    val onSizeChange = `SettingsScreenKt$$ExternalSyntheticLambda4`(6, settings, onSettingsChange)
                    SliderKt.Slider(settings.readonlyModalCompactHeightFactor, onSizeChange, sliderModifier, false,
                        range, 11, null, null, null, composer, 196992, 456)
                    composer.end(true)
                }
                return Unit
            }
            // OCR card
            else -> {
                val composer: ComposerImpl = composerArg as ComposerImpl
                if (((changedFlags as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padded = OffsetKt.padding_3ABfNKs(companion, 16f)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(8f),
                        Alignment.Companion.Start, composer, 6)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = Actual_jvmKt.materializeModifier(composer, padded)
                    val constructor = ComposeUiNode.Companion.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Config$_CC`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    val title = MathKt.stringResource(R.string.settings_ocr, composer)
                    val headlineSmall = ButtonKt.getTypography(composer).headlineSmall
                    TextKt.Text__4IGK_g(title, null, ButtonKt.getColorScheme(composer).primary, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, headlineSmall, composer, 0, 0, 65530)
                    // The expanded state is remembered before the label so that its group position
                    // stays stable relative to the callback group below.
                    composer.startReplaceGroup(-1627606579)
                    var expandedValue = composer.rememberedValue()
                    if (expandedValue === empty) {
                        expandedValue = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expandedState = expandedValue as MutableState<Boolean>
                    composer.end(false)
                    val backgroundModeLabel = MathKt.stringResource(R.string.settings_background_mode, composer)
                    val bodyMedium = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(backgroundModeLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65530)
                    val expanded = expandedState.value
                    composer.startReplaceGroup(-1627595030)
                    var expandedCallback = composer.rememberedValue()
                    if (expandedCallback === empty) {
                        expandedCallback = `SettingsScreenKt$$ExternalSyntheticLambda12`(expandedState, 20)
                        composer.updateRememberedValue(expandedCallback)
                    }
                    val onExpandedChange = expandedCallback as (Boolean) -> Unit
                    composer.end(false)
                    ExposedDropdownMenu_androidKt.ExposedDropdownMenuBox(expanded, onExpandedChange,
                        SizeKt.fillMaxWidth(companion, 1f),
                        ThreadMap_jvmKt.rememberComposableLambda(-1759362469,
                            `SettingsScreenKt$HttpServerCard$1$1$4`(settings, expandedState, onSettingsChange, 7), composer),
                        composer, 3504)
                    // The label reads the stored setting rather than the slider's position, so it
                    // changes only when a new settings value reaches this card.
                    val confidenceLabel = MathKt.stringResource(R.string.settings_min_confidence,
                        arrayOf<Any>(settings.minConfidence), composer)
                    val confidenceStyle = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(confidenceLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, confidenceStyle, composer, 0, 0, 65530)
                    // The slider works in floats, while the label above formats the stored value
                    // as it is.
                    val minConfidence = settings.minConfidence.toFloat()
                    // 5 steps over 70..100 give 7 positions spaced 5 apart: 70, 75, 80, 85, 90,
                    // 95, 100.
                    val confidenceRange = 70.0f..100.0f
                    val confidenceModifier = SizeKt.fillMaxWidth(companion, 1f)
                    SliderKt.Slider(minConfidence, `SettingsScreenKt$$ExternalSyntheticLambda4`(7, settings, onSettingsChange),
                        confidenceModifier, false, confidenceRange, 5, null, null, null, composer, 196992, 456)
                    val maxImageSize = settings.maxImageSize
                    val imageSizeLabel = MathKt.stringResource(R.string.settings_max_image_size,
                        arrayOf<Any>(maxImageSize), composer)
                    val imageSizeStyle = ButtonKt.getTypography(composer).bodyMedium
                    TextKt.Text__4IGK_g(imageSizeLabel, null, ButtonKt.getColorScheme(composer).onSurface, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, imageSizeStyle, composer, 0, 0, 65530)
                    // 6 steps over 1300..2000 give 8 positions spaced 100 apart: 1300, 1400 …
                    // 2000.
                    val imageSizeRange = 1300.0f..2000.0f
                    val imageSizeModifier = SizeKt.fillMaxWidth(companion, 1f)
                    SliderKt.Slider(maxImageSize.toFloat(),
                        `SettingsScreenKt$$ExternalSyntheticLambda4`(8, settings, onSettingsChange), imageSizeModifier,
                        false, imageSizeRange, 6, null, null, null, composer, 196992, 456)
                    composer.end(true)
                }
                return Unit
            }
        }
    }
}
