/*
 * Each call makes a new mutable Boolean state that starts true.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.mutableStateOf

private val CommunityScreenOffsetTop = { mutableStateOf(true) }
