/*
 * Wraps one int in a mutable box, so code holding a shared reference can read and replace the
 * value.
 */
package co.valmetro.evlera.common.ui.compose.utils;

public final class MutableIntHolder {
    public int value;

    public MutableIntHolder(int value) {
        this.value = value;
    }

    public final int getValue$extension_compose() {
        return this.value;
    }

    public final void setValue$extension_compose(int value) {
        this.value = value;
    }
}
