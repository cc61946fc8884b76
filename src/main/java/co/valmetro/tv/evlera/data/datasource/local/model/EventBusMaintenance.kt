/*
 * Holds one ErrorResponse in a read-only property e and nothing else.
 */
package co.valmetro.tv.evlera.data.datasource.local.model

import co.valmetro.tv.evlera.data.datasource.remote.model.ErrorResponse

class EventBusMaintenance(val e: ErrorResponse)
