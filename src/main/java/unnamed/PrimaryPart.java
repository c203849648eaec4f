/*
 * Parcelable pair of an int account id and a name that may be null. writeToParcel writes the int
 * first and then the string, and CREATOR reads them back in that same order. If either side
 * changes without the other, the id and name are read from the wrong bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The primary part of a TwoPartPayload: an account id and an optional name.
 */
public class PrimaryPart extends BaseParcelable {
    public static final Parcelable.Creator<PrimaryPart> CREATOR = new Parcelable.Creator<PrimaryPart>() {
        @Override
        public PrimaryPart createFromParcel(Parcel in) {
            return new PrimaryPart(in.readInt(), in.readString());
        }

        @Override
        public PrimaryPart[] newArray(int size) {
            return new PrimaryPart[size];
        }
    };

    final int accountId;
    final String name;

    public PrimaryPart(int accountId, String name) {
        this.accountId = accountId;
        this.name = name;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountId);
        dest.writeString(name);
    }
}
