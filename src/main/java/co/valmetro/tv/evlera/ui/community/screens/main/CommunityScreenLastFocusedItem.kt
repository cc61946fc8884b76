/*
 * Each call makes a new mutable state holding the pair (-1, 0).
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.mutableStateOf

private val CommunityScreenLastFocusedItem = { mutableStateOf(Pair(-1, 0)) }
