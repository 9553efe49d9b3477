// Stand-in for Play services' sign in result data (a parcelable whose fields the sign-in callbacks stub does not read).
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInResultData implements Parcelable {
    public static final Creator<SignInResultData> CREATOR = new Creator<SignInResultData>() {
        @Override
        public SignInResultData createFromParcel(Parcel source) {
            return new SignInResultData(source.readInt());
        }

        @Override
        public SignInResultData[] newArray(int size) {
            return new SignInResultData[size];
        }
    };

    public final int version;

    public SignInResultData(int version) {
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
