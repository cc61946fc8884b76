/*
 * Base for custom data entries; each subclass must supply its own type string.
 */
package com.navercorp.vlogcommon.data.models

abstract class VlogCustomData : VlogUnknownFieldHolder() {
    abstract val type: String
}
