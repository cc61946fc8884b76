package co.valmetro.evlera.common.ui;

/**
 * Data binding's variable ids for this module (the generated form): ItemBottomSampleBodyBinding's
 * sampleFlag is the only bindable variable here.
 */
public class BR {
  public static final int _all = 0;

  public static final int sampleFlag = 1;
}
