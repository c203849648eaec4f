/*
 * Serializes VersionedPayload as two tagged fields, the version under id 1 and the payload under
 * id 2, and parses them back by walking field headers up to the object end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionedPayloadCreator implements Parcelable.Creator {
    static void write(VersionedPayload payload, Parcel out, int flags) {
        int headerStart = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, payload.version);
        ParcelWriter.writeParcelable(out, 2, payload.getPayload(), flags, false);
        ParcelWriter.finishHeader(out, headerStart);
    }

    public VersionedPayload[] createArray(int size) {
        return new VersionedPayload[size];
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
     * Any other field id is skipped, so parcels with extra fields still parse. If field 2 is
     * absent the payload is null, and if field 1 is absent the version is 0.
     */
    public VersionedPayload read(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        Payload payload = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    payload = ParcelReader.readParcelable(parcel, header, Payload.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Overrunning the recorded end throws ParseException instead of returning a partial
        // result.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new VersionedPayload(version, payload);
    }
}
