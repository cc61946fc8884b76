/*
 * Turns each emitted ProfileCover into ProfileTemplate entries and hands them to the shared picker
 * view model's profileCoverImages list. A fresh list is built on every emission.
 */
package co.valmetro.evlera.ui.picker.grid

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import co.valmetro.evlera.base.android.extensions.replaceAll
import co.valmetro.evlera.base.model.community.member.ProfileCover
import co.valmetro.evlera.ui.picker.entity.ProfileTemplate
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileCoverCollector(
    private val model: PickerSharedViewModel,
) : FlowCollector<ProfileCover> {

    override suspend fun emit(value: ProfileCover) {
        val templates = mutableStateListOf<ProfileTemplate>()
        value.profileCoverImages.forEachIndexed { index, url ->
            val uri = Uri.parse(url)
            // Ids are list positions, so three URLs give ids 0, 1 and 2, restarting at 0 on each
            // emission.
            templates.add(ProfileTemplate(index.toLong(), uri))
        }
        model.profileCoverImages.replaceAll(templates)
    }
}
