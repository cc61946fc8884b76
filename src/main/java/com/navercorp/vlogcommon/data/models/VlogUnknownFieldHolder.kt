/*
 * Base class giving subclasses a transient, nullable unknownField map that starts as null.
 */
package com.navercorp.vlogcommon.data.models

abstract class VlogUnknownFieldHolder {

    @Transient
    var unknownField: Map<String, Any>? = null
}
