/*
 * Empty final class with no members beyond the implicit public constructor.
 */
package co.valmetro.evlera.base.android.util;

public final class UtilsHolder {

}
