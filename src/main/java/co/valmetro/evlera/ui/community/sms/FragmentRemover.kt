/*
 * On dispose, removes the fragment hosted in the in-app container, and does nothing when no
 * manager is set or the container is empty.
 */
package co.valmetro.evlera.ui.community.sms

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager
import co.valmetro.evlera.common.ui.R

private class FragmentRemover(
    private val fragmentManager: MutableState<FragmentManager?>
) : DisposableEffectResult {

    override fun dispose() {
        val manager = fragmentManager.value
        val fragment = manager?.findFragmentById(R.id.sns_inapp_container) ?: return

        // Skips removal once state is saved, since committing a transaction after that throws
        // IllegalStateException.
        if (fragmentManager.value != null && !fragmentManager.value!!.isStateSaved) {
            fragmentManager.value!!.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }

}
