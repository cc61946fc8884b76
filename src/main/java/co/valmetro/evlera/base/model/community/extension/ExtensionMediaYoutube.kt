/*
 * Holds the settings of a YouTube media extension and passes them between Android components as a
 * Parcelable; JSON goes through the generated Moshi adapter. createFromParcel reads the fields in
 * the same order that writeToParcel writes them: video id, path, play time, orientation name,
 * sheet music URL, then a presence flag and an optional LightStick. Any change to one of these two
 * methods must be made to the other, or every later field is read wrong.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ExtensionMediaYoutube(
    val youtubeVideoId: String = "",
    val videoPath: String = "",
    val playTime: Int = 0,
    val screenOrientation: ScreenOrientation = ScreenOrientation.LANDSCAPE,
    val sheetMusicUrl: String = "",
    val lightStick: LightStick? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionMediaYoutube> = Creator()
    }

    class Creator : Parcelable.Creator<ExtensionMediaYoutube> {
        /**
         * The !! reads cannot fail for parcels written by writeToParcel, because those strings are
         * non-null. valueOf throws if the stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): ExtensionMediaYoutube =
            ExtensionMediaYoutube(
                youtubeVideoId = parcel.readString()!!,
                videoPath = parcel.readString()!!,
                playTime = parcel.readInt(),
                screenOrientation = ScreenOrientation.valueOf(parcel.readString()!!),
                sheetMusicUrl = parcel.readString()!!,
                lightStick = if (parcel.readInt() == 0) null else LightStick.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ExtensionMediaYoutube?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(youtubeVideoId)
        parcel.writeString(videoPath)
        parcel.writeInt(playTime)
        // Orientation is written as its constant name, so renaming a constant breaks the valueOf
        // call for parcels written under the old name.
        parcel.writeString(screenOrientation.name)
        parcel.writeString(sheetMusicUrl)
        // The 0 or 1 flag tells createFromParcel whether LightStick data follows.
        if (lightStick == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lightStick.writeToParcel(parcel, flags)
        }
    }
}
