/*
 * Collects a moment background, turns each image URL into a MomentTemplate keyed by its list
 * index, and replaces the model's momentBgImages with the result in one step.
 */
package co.valmetro.evlera.ui.picker.grid

import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import co.valmetro.evlera.base.android.extensions.replaceAll
import co.valmetro.evlera.base.model.community.moment.MomentBackground
import co.valmetro.evlera.ui.picker.entity.MomentTemplate
import kotlinx.coroutines.flow.FlowCollector

class MomentTemplateCollector(val model: PickerSharedViewModel) :
    FlowCollector<MomentBackground> {

    override suspend fun emit(value: MomentBackground) {
        val templates: MutableList<MomentTemplate> = mutableStateListOf()

        // The index becomes the template id, so ids run 0, 1, 2 in URL order.
        value.momentBackgroundImages.forEachIndexed { i, url ->
            val uri = Uri.parse(url)
            templates += MomentTemplate(i.toLong(), uri)
        }

        model.momentBgImages.replaceAll(templates)
    }
}
