package co.valmetro.evlera.base.android.manager;

import v30.g_2;

public interface FailureCallbackListener {
    /**
     * Single-method interface, so callers can supply it as a lambda.
     */
    void onFailure(@g_2 Callback callback);
}
