/*
 * Wraps one Payload together with a version number so it can be sent as a Parcelable. The public
 * constructor always sets version 1, while the package-private one lets VersionedPayloadCreator
 * restore the parsed version.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionedPayload extends BaseParcelable {
    public static final Parcelable.Creator<VersionedPayload> CREATOR = new VersionedPayloadCreator();

    final int version;
    final Payload payload;

    VersionedPayload(int version, Payload payload) {
        this.version = version;
        this.payload = payload;
    }

    public VersionedPayload(Payload payload) {
        this(1, payload);
    }

    public Payload getPayload() {
        return this.payload;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        VersionedPayloadCreator.write(this, dest, flags);
    }
}
