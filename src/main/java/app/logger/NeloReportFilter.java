/*
 * Decides whether a Throwable is reported and tracks skipped types by name.
 */
package app.logger;

public interface NeloReportFilter
{
    public void reset();
    public void skip(String type);
    public boolean shouldReport(Throwable e);
    public boolean isSkipped(String type);
}
