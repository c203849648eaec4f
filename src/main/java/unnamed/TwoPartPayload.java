/*
 * Parcelable holder of a version, a primary part and an optional secondary part. Writing goes
 * through TwoPartPayloadCreator.write and reading goes through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class TwoPartPayload extends BaseParcelable {
    public static final Parcelable.Creator<TwoPartPayload> CREATOR = new TwoPartPayloadCreator();

    final int version;
    private final PrimaryPart primary;
    private final SecondaryPart secondary;

    /**
     * Builds a version 1 payload whose primary part carries only accountId and whose secondary
     * part is null.
     */
    public TwoPartPayload(int accountId) {
        this(new PrimaryPart(accountId, null), null);
    }

    /**
     * Package-private so that the creator can restore whatever version it read.
     */
    TwoPartPayload(int version, PrimaryPart primary, SecondaryPart secondary) {
        this.version = version;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TwoPartPayload(PrimaryPart primary, SecondaryPart secondary) {
        this(1, primary, secondary);
    }

    public PrimaryPart getPrimary() {
        return this.primary;
    }

    public SecondaryPart getSecondary() {
        return this.secondary;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        TwoPartPayloadCreator.write(this, dest, flags);
    }
}
