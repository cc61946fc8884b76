/*
 * A stateless singleton TextOutput; cues delivered to it go unused.
 */
package co.valmetro.tv.evlera.ui.fragment

import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.TextOutput

// Discards subtitle cues
internal object PlayVideoFragmentPausePlayerListener : TextOutput {
  override fun onCues(cues: MutableList<Cue>) {}
}
