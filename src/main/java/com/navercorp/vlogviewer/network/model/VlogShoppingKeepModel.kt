/*
 * Holds whether a keep call succeeded, along with its summary text.
 */
package com.navercorp.vlogviewer.network.model

data class VlogShoppingKeepModel(val isSuccess: Boolean, val summary: String)
