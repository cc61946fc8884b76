/*
 * Callbacks that receive lists of WorkSpec entries after they are inserted or updated.
 */
package app.work.network;

import androidx.work.impl.model.WorkSpec;

import java.util.List;

import androidx.annotation.NonNull;

public interface WorkSpecListener {

    void onWorkSpecsInserted( @NonNull List<WorkSpec> workSpecs);

    void onWorkSpecsUpdated( @NonNull List<WorkSpec> workSpecs);
}
