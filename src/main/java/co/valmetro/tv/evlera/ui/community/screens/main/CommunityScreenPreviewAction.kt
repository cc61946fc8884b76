/*
 * A no-op handler that ignores both the action and the flag.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

private val CommunityScreenPreviewAction: (CommunityAction, Boolean) -> Unit = { _, _ -> }
