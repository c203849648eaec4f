/*
 * Serializes and restores AccountRequest as a tagged parcel. write stores version, account, scopes
 * and account name under field ids 1 to 4, between a header begin and finish call. read walks the
 * fields up to the recorded end and dispatches on each id. The platform calls createFromParcel and
 * newArray, which delegate to read and createArray.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class AccountRequestCreator implements Parcelable.Creator {
    static void write(AccountRequest request, Parcel out, int flags) {
        int headerStart = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, request.version);
        ParcelWriter.writeParcelable(out, 2, request.getAccount(), flags, false);
        ParcelWriter.writeParcelableArray(out, 3, request.getScopes(), flags, false);
        ParcelWriter.writeString(out, 4, request.getAccountName(), false);
        ParcelWriter.finishHeader(out, headerStart);
    }

    public AccountRequest[] createArray(int size) {
        return new AccountRequest[size];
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
     * Field order does not matter and unknown ids are skipped, so a parcel with extra fields still
     * reads; any field that is absent keeps its default of 0 or null.
     */
    public AccountRequest read(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        int version = 0;
        Scope[] scopeArr = null;
        Account account = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    scopeArr = ParcelReader.readParcelableArray(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    accountName = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Stopping past the recorded end means a field overran its bounds, so the parse fails
        // instead of returning a partly read request.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new AccountRequest(version, account, scopeArr, accountName);
    }
}
