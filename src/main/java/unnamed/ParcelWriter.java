/*
 * Writes values into a Parcel behind a size prefix that is filled in later: beginSize reserves a
 * zero int and returns where the value starts, the value is written, and finishSize goes back to
 * overwrite that placeholder with the byte count. beginHeader and finishHeader wrap a whole
 * object; finishHeader must get the start that beginHeader returned, after all of the object's
 * fields are written. A null value becomes either an id with size 0 or no field at all, depending
 * on writeNull.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the tagged-field format that ParcelReader reads: an object is OBJECT_HEADER, its size
 * and its fields; a field is its id, its size in bytes and its value.
 */
public class ParcelWriter {

    /**
     * Marker int that ParcelReader.readObjectEnd requires before an object's size.
     */
    static final int OBJECT_HEADER = 0x4f424a31;

    /** Opens an object and returns where its fields start. */
    public static int beginHeader(Parcel out) {
        out.writeInt(OBJECT_HEADER);
        return beginSize(out);
    }

    /** Records the size of the object opened at start. */
    public static void finishHeader(Parcel out, int start) {
        finishSize(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        out.writeInt(id);
        // The size is constant because one int always takes four bytes, which is exactly what
        // ParcelReader.readInt checks for.
        out.writeInt(4);
        out.writeInt(value);
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(out, id, writeNull);
            return;
        }
        out.writeInt(id);
        // The value's byte count is only known after writeToParcel returns, so a placeholder is
        // reserved first and filled in afterwards.
        int start = beginSize(out);
        value.writeToParcel(out, flags);
        finishSize(out, start);
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel out, int id, T[] value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(out, id, writeNull);
            return;
        }
        out.writeInt(id);
        int start = beginSize(out);
        out.writeTypedArray(value, flags);
        finishSize(out, start);
    }

    public static void writeString(Parcel out, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullField(out, id, writeNull);
            return;
        }
        out.writeInt(id);
        int start = beginSize(out);
        out.writeString(value);
        finishSize(out, start);
    }

    /** An empty field reads back as null; without writeNull the field is left out. */
    private static void writeNullField(Parcel out, int id, boolean writeNull) {
        if (writeNull) {
            out.writeInt(id);
            out.writeInt(0);
        }
    }

    private static int beginSize(Parcel out) {
        // Writes a zero placeholder and returns the position just past it, which is where the
        // value begins.
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishSize(Parcel out, int start) {
        int end = out.dataPosition();
        // start - 4 is the placeholder's position, because beginSize returned the position right
        // after it. For example, start 12 and end 32 write 20 at position 8.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        // Putting the position back at end lets the next write append after the value instead of
        // overwriting it.
        out.setDataPosition(end);
    }
}
