/*
 * Rebuilds a Status from a parcel by reading fields until the data position reaches the end offset
 * returned by SafeParcelReader.i0. Each field id from O selects a slot: 1 an int code, 2 a string,
 * 3 a PendingIntent, 4 a ConnectionResult and 1000 a second int, while unmatched ids go to h0.
 */
package app.result;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creates {@link Status} objects from a {@link Parcel}. */
public final class StatusCreator implements Parcelable.Creator {
    @Override
    final public Object createFromParcel(Parcel p) {
        int v = SafeParcelReader.i0(p);
        int i = 0;
        int code = 0;
        String str = null;
        PendingIntent pi = null;
        ConnectionResult res = null;
        while(p.dataPosition() < v) {
            int x = SafeParcelReader.X(p);
            int y = SafeParcelReader.O(x);
            if (y == 1) {
                code = SafeParcelReader.Z(p, x);
            } else if (y == 2) {
                str = SafeParcelReader.G(p, x);
            } else if (y == 3) {
                pi = SafeParcelReader.C(p, x, PendingIntent.CREATOR);
            } else if (y == 4) {
                res = SafeParcelReader.C(p, x, ConnectionResult.CREATOR);
            } else if (y == 1000) {
                i = SafeParcelReader.Z(p, x);
            } else {
                SafeParcelReader.h0(p, x);
            }
        }
        SafeParcelReader.N(p, v);
        // The int read under id 1000 is the first constructor argument and the id 1 code is the
        // second. Fields that never appeared stay 0 or null.
        return new Status(i, code, str, pi, res);
    }
    @Override
    final public Object[] newArray(int i) {
        return new Status[i];
    }
}
