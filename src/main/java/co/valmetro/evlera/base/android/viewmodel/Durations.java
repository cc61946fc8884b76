/*
 * Time constants in milliseconds: ONE_HOUR_MILLIS is 60 × 60 × 1000 = 3,600,000.
 */
package co.valmetro.evlera.base.android.viewmodel;

public final class Durations {

    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000L; //  1시간
}
