package dev.zallalia.translator.ui.components

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Minimal lifecycle host for a [ComposeView] that is attached directly to a window
 * (outside of any activity's own content view hierarchy).
 *
 * Compose looks up the lifecycle owner, view-model store owner and saved-state registry owner
 * by walking up the view tree, so this host provides all three and attaches them to [view].
 */
internal class WindowComposeHost(
    context: Context,
) : LifecycleOwner,
    ViewModelStoreOwner,
    SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val store = ViewModelStore()
    private val savedStateController = SavedStateRegistryController.create(this)

    val view: ComposeView = ComposeView(context)

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore get() = store
    override val savedStateRegistry: SavedStateRegistry get() = savedStateController.savedStateRegistry

    init {
        // Restore must run before the lifecycle leaves INITIALIZED; a null bundle means the host
        // always starts with no saved state.
        savedStateController.performRestore(null)
        // Jumping straight to RESUMED lets composition start at once, since nothing else drives
        // this lifecycle.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // Compose looks for these three owners when the view attaches, so they must be set before
        // the view is added to a window.
        view.setViewTreeLifecycleOwner(this)
        view.setViewTreeViewModelStoreOwner(this)
        view.setViewTreeSavedStateRegistryOwner(this)
    }

    /**
     * Ends the host with its window: DESTROYED stops the view's recomposer, and the store's view
     * models are cleared.
     */
    fun destroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        store.clear()
    }
}
