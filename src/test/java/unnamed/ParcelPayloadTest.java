/*
 * Writes each of the three parcelable payload types to a Parcel, reads it back and checks every
 * field, then builds parcels by hand with ParcelWriter to see how the readers handle unknown
 * fields and broken data. Every read goes through readBack, which rewinds the parcel first. The
 * CREATORS array lets the forward-compatibility and error tests run the same bytes through every
 * payload type.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelPayloadTest {

    /**
     * Every creator here must read field id 1 as the version, which versionOf then reads back.
     */
    private static final Parcelable.Creator<?>[] CREATORS = {
            AccountRequest.CREATOR, TwoPartPayload.CREATOR, VersionedPayload.CREATOR};

    /**
     * Writing leaves the position at the end, so without rewinding to 0 the reader would start
     * past all the data.
     */
    private static <T> T readBack(Parcel parcel, Parcelable.Creator<T> creator) {
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return readBack(parcel, creator);
    }

    /**
     * Anything that is neither an AccountRequest nor a TwoPartPayload is cast to VersionedPayload,
     * so a fourth creator added to CREATORS would throw ClassCastException here without its own
     * branch.
     */
    private static int versionOf(Object payload) {
        if (payload instanceof AccountRequest) {
            return ((AccountRequest) payload).version;
        }
        if (payload instanceof TwoPartPayload) {
            return ((TwoPartPayload) payload).version;
        }
        return ((VersionedPayload) payload).version;
    }

    @Test
    public void accountRequestReadsBackEqual() {
        Account account = new Account("ann@example.com", "com.example");
        Scope[] scopes = {new Scope("profile"), new Scope("email")};
        AccountRequest back = roundTrip(new AccountRequest(account, scopes, "ann"), AccountRequest.CREATOR);
        // Objects built in code write version 1, so that is what the reader must find.
        assertEquals(1, back.version);
        assertEquals(account, back.getAccount());
        // assertArrayEquals compares the Scope elements with equals, so both scopes must come back
        // equal and in their order.
        assertArrayEquals(scopes, back.getScopes());
        assertEquals("ann", back.getAccountName());
    }

    @Test
    public void twoPartPayloadReadsBackEqual() {
        TwoPartPayload back = roundTrip(
                new TwoPartPayload(new PrimaryPart(7, "seven"), new SecondaryPart("p-1")), TwoPartPayload.CREATOR);
        assertEquals(1, back.version);
        assertEquals(7, back.getPrimary().accountId);
        assertEquals("seven", back.getPrimary().name);
        assertEquals("p-1", back.getSecondary().personId);

        // A null part is left out and reads back as null.
        TwoPartPayload single = roundTrip(new TwoPartPayload(5), TwoPartPayload.CREATOR);
        // The int constructor leaves the secondary part null, so only the primary part's account
        // id travels.
        assertEquals(5, single.getPrimary().accountId);
        assertNull(single.getSecondary());
    }

    @Test
    public void versionedPayloadReadsBackEqual() {
        Bundle values = new Bundle();
        values.putString("quote", "carpe diem");
        VersionedPayload back = roundTrip(new VersionedPayload(new Payload(values)), VersionedPayload.CREATOR);
        assertEquals(1, back.version);
        // Only one string key is checked, though the whole Bundle travels inside the Payload.
        assertEquals("carpe diem", back.getPayload().values.getString("quote"));
    }

    @Test
    public void unknownFieldsAreSkipped() {
        for (Parcelable.Creator<?> creator : CREATORS) {
            Parcel parcel = Parcel.obtain();
            // The returned start position is handed to finishHeader, which closes the object
            // opened here.
            int start = ParcelWriter.beginHeader(parcel);
            // Field id 99 is unknown to every reader and comes first, so a reader must skip it
            // before it reaches the version.
            ParcelWriter.writeString(parcel, 99, "from a newer writer", false);
            // Version 3 is never written by the constructors, so reading back 3 proves the field
            // was found after the skip.
            ParcelWriter.writeInt(parcel, 1, 3);
            ParcelWriter.finishHeader(parcel, start);
            assertEquals(3, versionOf(readBack(parcel, creator)));
        }
    }

    @Test
    public void brokenParcelsThrow() {
        for (final Parcelable.Creator<?> creator : CREATORS) {
            // A field whose size runs past the object's end.
            final Parcel overrun = Parcel.obtain();
            int start = ParcelWriter.beginHeader(overrun);
            ParcelWriter.writeInt(overrun, 1, 3);
            // Written raw rather than through ParcelWriter, so the field's declared size need not
            // match what follows.
            overrun.writeInt(99);
            overrun.writeInt(8);
            overrun.writeInt(0);
            ParcelWriter.finishHeader(overrun, start);
            // These two ints lie outside the object, so a reader that checked sizes only against
            // the parcel's end would read into them instead of failing.
            overrun.writeInt(0);
            overrun.writeInt(0);
            assertThrows(ParcelReader.ParseException.class, () -> readBack(overrun, creator));

            // Something that isn't an object at all.
            final Parcel notAnObject = Parcel.obtain();
            // Two bare ints never opened by beginHeader; every reader must reject them with
            // ParseException rather than return an object.
            notAnObject.writeInt(1);
            notAnObject.writeInt(4);
            assertThrows(ParcelReader.ParseException.class, () -> readBack(notAnObject, creator));
        }
    }
}
