/*
 * Parcelable holder that carries only a non-null community id.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CommunityIdOnly(
    val communityId: Long
) : Parcelable
