/*
 * Parcelable wrapper around a single Bundle. writeToParcel writes it with writeBundle, and CREATOR
 * reads it back with readBundle using this class's class loader, which is the loader used to
 * resolve any Parcelable classes stored inside the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a VersionedPayload carries: a bundle of values.
 */
public class Payload extends BaseParcelable {
    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in.readBundle(Payload.class.getClassLoader()));
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    final Bundle values;

    public Payload(Bundle values) {
        this.values = values;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }
}
