/*
 * Callbacks for a flush event and for a batch of deleted WorkSpec entries.
 */
package app.work.network;

import androidx.work.impl.model.WorkSpec;

import androidx.annotation.NonNull;

public interface WorkSpecBatchListener {

    void onFlushed();

    void onWorkSpecsDeleted( @NonNull Iterable<WorkSpec> workSpecs);
}
