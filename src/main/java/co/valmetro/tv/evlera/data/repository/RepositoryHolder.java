/*
 * Declares a final class with no members, so it holds no state.
 */
package co.valmetro.tv.evlera.data.repository;

public final class RepositoryHolder {
}
