// Stand-in for Play services' parcel helper that reads an optional typed parcelable.
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    // A leading 0 int marks null; otherwise the creator reads the value.
    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
