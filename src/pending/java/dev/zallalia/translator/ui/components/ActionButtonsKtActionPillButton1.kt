package dev.zallalia.translator.ui.components

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.`FontScaling$_CC`
import androidx.fragment.app.FragmentManager
import dev.zallalia.translator.DownloadState
import dev.zallalia.translator.R

// Shared body of two composable lambdas: 0 draws the pill's icon button, 1 draws a download/retry icon.
public final class ActionButtonsKtActionPillButton1 private constructor(
    private val classId: Int,
    private val onClick: Any?,
    private val enabled: Boolean,
    private val iconRes: Int,
    private val contentDescription: String?,
) : (Any?, Any?) -> Any? {

    constructor(onClick: Function0<*>?, enabled: Boolean, iconRes: Int, contentDescription: String?) :
        this(0, onClick, enabled, iconRes, contentDescription)

    constructor(enabled: Boolean, iconRes: Int, state: DownloadState?, contentDescription: String?) :
        this(1, state, enabled, iconRes, contentDescription)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                // Skips when the parameters are unchanged and the composer is skipping, the same
                // as the other bodies.
                if (((flags as Number).toInt() and 0xb) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // The icon button is fixed at 36 dp, whatever the size of the icon it holds.
                    val modifier = SizeKt.size_3ABfNKs(Modifier.Companion, 36f)
                    // The key must stay constant so the remembered content lambda keeps its
                    // identity across recompositions.
                    val content: ComposableLambdaImpl = ThreadMap_jvmKt.rememberComposableLambda(-1269296565,
                        ActionButtonsKtActionPillButton11(iconRes, contentDescription), impl)
                    ButtonKt.IconButton(onClick as Function0<*>?, modifier, enabled, null, null, content, impl, 196656, 24)
                }
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                if (((flags as Number).toInt() and 0xb) == 2 && impl.skipping) {
                    impl.skipToGroupEnd()
                } else {
                    // In mode 1 the onClick slot holds the DownloadState.
                    val state = onClick as DownloadState?
                    val painter = FragmentManager.FragmentIntentSenderContract.painterResource(
                        if (enabled) iconRes
                        else if (state != null && state.isCancelled || state?.error != null) R.drawable.refresh
                        else R.drawable.add,
                        impl, 0)
                    val description: String?
                    if (enabled) {
                        // An empty replace group keeps the group structure matching the else
                        // branch, which reads string resources inside its own groups.
                        impl.startReplaceGroup(1850731441)
                        impl.end(false)
                        description = contentDescription
                    } else {
                        // The accessibility text follows the same rule as the icon: retry after a
                        // cancel or error, download otherwise.
                        description = if (state != null && state.isCancelled || state?.error != null)
                            `FontScaling$_CC`.m(impl, 1850734697, R.string.a11y_retry_download, impl, false)
                        else
                            `FontScaling$_CC`.m(impl, 1850736715, R.string.a11y_download_feature, impl, false)
                    }
                    IconKt.Icon_ww6aTOc_2(painter, description, SizeKt.size_3ABfNKs(Modifier.Companion, 18f), 0L,
                        impl, 392, 8)
                }
                return Unit
            }
        }
    }
}
