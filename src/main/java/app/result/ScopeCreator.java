/*
 * Rebuilds a Scope from a parcel by reading fields until the data position reaches the end offset
 * returned by SafeParcelReader.i0. It keeps an int for field id 1 and a string for id 2, then
 * builds the Scope from them.
 */
package app.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creates {@link Scope} objects from a {@link Parcel}. */
public final class ScopeCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel p) {
        int v = SafeParcelReader.i0(p);
        int xx = 0;
        String str = null;
        // Fields may arrive in any order; a field that never appears leaves its default of 0 or
        // null.
        while(p.dataPosition() < v) {
            int x = SafeParcelReader.X(p);
            int y = SafeParcelReader.O(x);
            if (y == 1) {
                xx = SafeParcelReader.Z(p, x);
            } else if (y == 2) {
                str = SafeParcelReader.G(p, x);
            } else {
                SafeParcelReader.h0(p, x);
            }
        }
        SafeParcelReader.N(p, v);
        return new Scope(xx, str);
    }
    @Override
    final public Object[] newArray(int i) {
        return new Scope[i];
    }
}
