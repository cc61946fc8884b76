/*
 * Predicate on one boolean flag; NeloDumpInfo holds one as its filter.
 */
package app.logger;

public interface NeloCondition
{
    public boolean accept(boolean forced);
}
