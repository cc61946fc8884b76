/*
 * Parcels a JSONObject as its JSON text, writing "{}" for null and reading a missing string back
 * as an empty object.
 */
package chat.data

import android.os.Parcel
import org.json.JSONObject

object JSONObjectCreator {
	fun createFromParcel(source: Parcel): JSONObject = JSONObject(source.readString() ?: "{}")
	fun writeToParcel(any: JSONObject?, dest: Parcel, flags: Int) {
		dest.writeString(any?.toString() ?: "{}")
	}
}
