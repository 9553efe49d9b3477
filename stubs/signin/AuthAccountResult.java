// Stand-in for Play services' sign in account result (a parcelable whose fields the sign-in callbacks stub does not read).
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthAccountResult implements Parcelable {
    public static final Creator<AuthAccountResult> CREATOR = new Creator<AuthAccountResult>() {
        @Override
        public AuthAccountResult createFromParcel(Parcel source) {
            return new AuthAccountResult(source.readInt());
        }

        @Override
        public AuthAccountResult[] newArray(int size) {
            return new AuthAccountResult[size];
        }
    };

    public final int version;

    public AuthAccountResult(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
    }
}
