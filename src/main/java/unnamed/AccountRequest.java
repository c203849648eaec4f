/*
 * Parcelable request holding a version, an account, its scopes and an account name. writeToParcel
 * hands the whole object to AccountRequestCreator.write, so the layout on the wire is decided
 * there, and CREATOR is an instance of that same class.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Asks for an account's scopes: a version, the account, its scopes and the account name; the
 * public constructor uses version 1.
 */
public class AccountRequest extends BaseParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

    final int version;
    private final Account account;
    private final Scope[] scopes;
    private final String accountName;

    /**
     * Takes the version explicitly, unlike the public constructor, which always passes 1; only
     * code in this package can choose another version.
     */
    AccountRequest(int version, Account account, Scope[] scopes, String accountName) {
        this.version = version;
        this.account = account;
        this.scopes = scopes;
        this.accountName = accountName;
    }

    public AccountRequest(Account account, Scope[] scopes, String accountName) {
        this(1, account, scopes, accountName);
    }

    public Account getAccount() {
        return this.account;
    }

    /**
     * Returns the held array itself, so changes a caller makes to its elements are seen by this
     * request too.
     */
    public Scope[] getScopes() {
        return this.scopes;
    }

    public String getAccountName() {
        return this.accountName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        AccountRequestCreator.write(this, dest, flags);
    }
}
