/*
 * Parcelable holding a single person id string, which may be null. writeToParcel writes it with
 * writeString and CREATOR reads it with readString, so a null that is written comes back as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The optional secondary part of a TwoPartPayload: a person id.
 */
public class SecondaryPart extends BaseParcelable {
    public static final Parcelable.Creator<SecondaryPart> CREATOR = new Parcelable.Creator<SecondaryPart>() {
        @Override
        public SecondaryPart createFromParcel(Parcel in) {
            return new SecondaryPart(in.readString());
        }

        @Override
        public SecondaryPart[] newArray(int size) {
            return new SecondaryPart[size];
        }
    };

    final String personId;

    public SecondaryPart(String personId) {
        this.personId = personId;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personId);
    }
}
