/*
 * Plain holder for one step of video bitrate, audio bitrate and frame rate, with defaults preset.
 */
package co.valmetro.evlera.base.model.gpop;

import androidx.annotation.Keep;

@Keep
public class AbpStep {
    public int videoBitrate = 1500_000;
    public int audioBitrate = 128_000;
    public int videoFPS = 30;
}
