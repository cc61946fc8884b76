/*
 * Popup kinds, carried by name in the popup JSON's required "type" field.
 */
package co.valmetro.evlera.base.model.popup

import androidx.annotation.Keep

@Keep
enum class PopupType {
    UPDATE,
    TEXT,
    IMAGE
}
