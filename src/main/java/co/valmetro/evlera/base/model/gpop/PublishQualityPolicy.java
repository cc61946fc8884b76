/*
 * Carries publish quality tuning settings as public fields, all without defaults, so any value not
 * filled in stays 0, 0.0f or null, and abpStep may be null. @Keep stops shrinking tools from
 * removing or renaming the class.
 */
package co.valmetro.evlera.base.model.gpop;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PublishQualityPolicy {
    public int abpExcuteIntervalMS;
    public int lossDurationMS;
    public int stopDurationMS;
    public int bwStableThresholdMS;
    public int excuteABPThresholdMS;
    public int bitrateUpDurationThresholdMS;
    public int bitrateUpContinueThresholdMS;
    public float bitrateUpThresholdMultiplier;
    public int minBitrateUpThreshold;
    public int maxBitrateUpThreshold;
    public int audioBufferDropThresholdMS;
    public float targetBitrateWeight;
    public int videoBitrateStep;
    public int maxVideoBitrate;
    public int minVideoBitrateNormal;
    public int minVideoBitratePremium;
    public int initialAudioBitrate;
    public int videoFPSStep;
    public int defaultFPS;
    public int minFPS;
    public int tuningBitrateStepRange;
    public float tuningThresholdWeight;
    public List<AbpStep> abpStep;
}
