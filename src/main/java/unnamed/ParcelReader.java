/*
 * Reads parcels laid out by ParcelWriter, in this order: readObjectEnd checks the object marker
 * and returns where the object ends, then each field's header is read and passed, with the parcel,
 * to a typed reader or to skipField. Every field reader first turns the size prefix into an end
 * position and finally seeks there, so the position stays in step even when a value uses fewer or
 * more bytes than declared. A size of zero reads back as null, and any size that runs past the
 * parcel raises ParseException.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the tagged-field format that ParcelWriter writes. Each read passes over the whole field,
 * whatever its value took.
 */
public class ParcelReader {

    /** A parcel that does not hold the format where it is read. */
    public static class ParseException extends RuntimeException {
        /**
         * Appends the position and total size, so a failure shows where in the parcel reading
         * stopped.
         */
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
        }
    }

    /** Reads an object's header and returns the position where the object ends. */
    public static int readObjectEnd(Parcel parcel) {
        // Any int other than the marker that ParcelWriter.beginHeader writes means the parcel is
        // not at the start of an object.
        if (parcel.readInt() != ParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header", parcel);
        }
        // The int after the marker is the size of the fields. For example, with the marker at 0
        // and the size at 4, the fields start at 8, so a size of 20 ends the object at 28.
        return endOf(parcel, parcel.readInt());
    }

    /**
     * The header is the field id on its own; the size that follows it is left for the typed
     * readers and skipField to consume.
     */
    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header;
    }

    /**
     * Consumes the size prefix and moves to the end of the value, so a field with an unknown id
     * can be passed over.
     */
    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(readFieldEnd(parcel));
    }

    public static int readInt(Parcel parcel, int header) {
        int end = readFieldEnd(parcel);
        // An int field must hold exactly four bytes; a zero-size null field or a wider field
        // throws instead of being misread.
        if (end - parcel.dataPosition() != 4) {
            throw new ParseException("Expected an int field", parcel);
        }
        int value = parcel.readInt();
        // After four bytes the position already equals end; the seek keeps the rule that every
        // reader leaves the parcel at the field's end.
        parcel.setDataPosition(end);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = readFieldEnd(parcel);
        // A zero-size field is what ParcelWriter writes for a null value when writeNull is set, so
        // it maps back to null without calling the creator.
        T value = end == parcel.dataPosition() ? null : creator.createFromParcel(parcel);
        // Seeking to the declared end, instead of trusting the creator to stop there, keeps the
        // following fields aligned.
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T[] readParcelableArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = readFieldEnd(parcel);
        // createTypedArray reads the length and elements that Parcel.writeTypedArray wrote. An
        // empty field gives null, while an empty array still has its length int and comes back
        // empty.
        T[] value = end == parcel.dataPosition() ? null : parcel.createTypedArray(creator);
        parcel.setDataPosition(end);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        int end = readFieldEnd(parcel);
        // An empty string still takes up bytes in the parcel, so it reads back as an empty string;
        // only a zero-size field gives null.
        String value = end == parcel.dataPosition() ? null : parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    private static int readFieldEnd(Parcel parcel) {
        // Reads the size int that follows each field id; the end is then measured from just after
        // that int.
        return endOf(parcel, parcel.readInt());
    }

    /** Where a part of the given size that starts here ends; it must lie within the parcel. */
    private static int endOf(Parcel parcel, int size) {
        // start is taken after the size int has been read, so the size counts only the bytes that
        // follow it.
        int start = parcel.dataPosition();
        // Comparing against the bytes that remain keeps start + size from overflowing. For
        // example, a size of 12 at position 40 of a 48-byte parcel throws, since only 8 bytes
        // remain; a negative size throws too.
        if (size < 0 || size > parcel.dataSize() - start) {
            throw new ParseException("Size " + size + " runs past the parcel's end", parcel);
        }
        return start + size;
    }
}
