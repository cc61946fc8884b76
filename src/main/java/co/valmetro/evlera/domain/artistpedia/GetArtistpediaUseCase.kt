/*
 * Fetches an artistpedia for an id. It builds a comma-separated list of card types, asks the
 * repository for raw JSON, and parses that JSON with Moshi. Only the artist shop card gets extra
 * filters, which are read from the stored shop and currency preferences. A parse failure is logged
 * and replaced by an Artistpedia built with its default constructor.
 */
package co.valmetro.evlera.domain.artistpedia

import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.model.community.artistpedia.main.Artistpedia
import co.valmetro.evlera.base.model.community.artistpedia.main.ArtistpediaCardType
import co.valmetro.evlera.data.repository.ArtistpediaRepository
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import json.adapters.MoshiUtil
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

class GetArtistpediaUseCase @Inject constructor(
    private val artistpediaRepository: ArtistpediaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val preferenceStorage: PreferenceStorage,
    val logger: Logger
) : UseCase<Long, Artistpedia>(dispatcher, logger) {
    public override suspend fun execute(parameters: Long): Artistpedia {
        // The artist shop card carries the stored shop and currency code as extra filters
        val cardTypeParams =
            ArtistpediaCardType.values().toMutableList().apply { remove(ArtistpediaCardType.NONE) }
                .map { cardType ->
                    val filter = if (cardType == ArtistpediaCardType.ARTIST_SHOP) {
                        // For example, a stored shop s and currency c make this entry the card's
                        // string form followed by ".shop(s).currencyCode(c)". Empty preferences
                        // add nothing.
                        buildShopAndCurrencyFilter()
                    } else {
                        ""
                    }
                    cardType.toString() + filter
                }.joinToString(",")

        // The use case parameter is passed through unchanged with the joined card list. NONE never
        // appears in that list because it is removed before mapping.
        val jsonResponse = artistpediaRepository.getArtistpediaResponse(parameters, cardTypeParams)

        return parseArtistpedia(jsonResponse)
    }

    /**
     * Builds the suffix in a fixed order, shop before currency code, and skips any part whose
     * stored value is empty.
     */
    private fun buildShopAndCurrencyFilter(): String {
        return buildString {
            val shopInfoValue = preferenceStorage.getString(
                PreferenceKeys.shopShopInfo.key.name,
                PreferenceKeys.shopShopInfo.defaultValue
            ) as String

            if (shopInfoValue.isNotEmpty()) {
                append(".shop($shopInfoValue)")
            }

            val currencyCode = preferenceStorage.getString(
                PreferenceKeys.shopCurrencyCode.key.name,
                PreferenceKeys.shopCurrencyCode.defaultValue
            ) as String

            if (currencyCode.isNotEmpty()) {
                append(".currencyCode($currencyCode)")
            }
        }
    }

    private fun parseArtistpedia(json: String): Artistpedia {
        val artistpedia = try {
            MoshiUtil.artistpediaMoshi.adapter(Artistpedia::class.java).fromJson(json)
        } catch (e: Exception) {
            logger.debug("Exception ", e)
            null
        }

        // A null result from the adapter and a caught exception both fall back to a default
        // Artistpedia, so callers never receive null.
        return artistpedia ?: Artistpedia()
    }
}
