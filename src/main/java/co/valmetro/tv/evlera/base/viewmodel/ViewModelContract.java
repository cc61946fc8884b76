/*
 * Declares an empty interface, so implementing it adds no methods or constants.
 */
package co.valmetro.tv.evlera.base.viewmodel;

public interface ViewModelContract {
}
