/*
 * Fixed integer ids for data binding variables: _all is 0 and the twelve named variables are
 * numbered 1 to 12 in alphabetical order. The model package's mapper converts only id 0 back to a
 * name.
 */
package co.valmetro.evlera.base.model;

public class BR {
  public static final int _all = 0;

  public static final int bookDetail = 1;

  public static final int constant = 2;

  public static final int customData = 3;

  public static final int darkMode = 4;

  public static final int googlePlaceDetail = 5;

  public static final int item = 6;

  public static final int keep = 7;

  public static final int movieDetail = 8;

  public static final int naverPlaceDetail = 9;

  public static final int position = 10;

  public static final int productDetail = 11;

  public static final int viewModel = 12;
}
