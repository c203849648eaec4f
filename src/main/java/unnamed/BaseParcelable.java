/*
 * Abstract Parcelable that fixes describeContents at 0 and leaves writeToParcel to each subclass.
 */
package unnamed;

import android.os.Parcelable;

/**
 * Base of the payloads that write themselves through their creators; none has special contents.
 */
public abstract class BaseParcelable implements Parcelable {

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }
}
