/*
 * Turns each community list into settings screen state. An empty list rebuilds the menu without
 * the artist notice screen through SettingMenuStateUpdate. A non-empty list replaces the artist
 * notice entries with one community item per community.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.tv.evlera.ui.setting.navigation.WTvSettingMenuScreens
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.tv.evlera.ui.setting.data.SettingItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SettingMenuCollector(
    private val menuScreens: List<WTvSettingMenuScreens>,
    private val model: WTvSettingViewModel,
) : FlowCollector<List<Community>> {
    override suspend fun emit(value: List<Community>) {
        // The two branches change different state: an empty emission leaves the existing
        // artistNotices alone, and a non-empty one leaves the menu list unchanged.
        if (value.isEmpty()) {
            // Without communities the artist notice menu is hidden.
            model.applyStateOf(
                SettingMenuStateUpdate(
                    model = model,
                    menuScreens = menuScreens.T5().filter { it != WTvSettingMenuScreens.ARTIST_NOTICE },
                ),
            )
        } else {
            // update applies the copy atomically, so a concurrent write to this state is retried
            // rather than lost.
            model.artistNoticeMutableState.update { current ->
                current.copy(
                    artistNotices = value.map {
                        SettingItem.CommunityItem(
                            communityId = it.communityId,
                            communityName = it.communityName,
                            logoImage = it.logoImage,
                        )
                    },
                )
            }
        }
    }
}
