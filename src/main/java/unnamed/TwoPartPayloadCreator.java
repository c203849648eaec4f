/*
 * Writes and reads TwoPartPayload as tagged fields: id 1 for the version, id 2 for the primary
 * part and id 3 for the secondary part, bracketed by ParcelWriter header calls. createFromParcel
 * and newArray are the Parcelable.Creator entry points and delegate to read and createArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class TwoPartPayloadCreator implements Parcelable.Creator {
    static void write(TwoPartPayload payload, Parcel out, int flags) {
        int headerStart = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, payload.version);
        ParcelWriter.writeParcelable(out, 2, payload.getPrimary(), flags, false);
        ParcelWriter.writeParcelable(out, 3, payload.getSecondary(), flags, false);
        ParcelWriter.finishHeader(out, headerStart);
    }

    public TwoPartPayload[] createArray(int size) {
        return new TwoPartPayload[size];
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Loops over field headers until the parcel reaches the end read from the object header, so
     * fields may arrive in any order. Unknown ids are skipped, and missing fields stay 0 or null.
     */
    public TwoPartPayload read(Parcel parcel) {
        SecondaryPart secondary = null;
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        PrimaryPart primary = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    primary = ParcelReader.readParcelable(parcel, header, PrimaryPart.CREATOR);
                    break;
                case 3:
                    secondary = ParcelReader.readParcelable(parcel, header, SecondaryPart.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Ending past the recorded end signals a malformed field, so the read fails rather than
        // returning a payload.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new TwoPartPayload(version, primary, secondary);
    }
}
