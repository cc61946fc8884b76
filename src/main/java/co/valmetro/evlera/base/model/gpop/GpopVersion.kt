package co.valmetro.evlera.base.model.gpop

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GpopVersion(
    val optional: AndVersion? = null
)
