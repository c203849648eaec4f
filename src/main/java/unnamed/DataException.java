/*
 * Checked exception that either stands alone or wraps an underlying cause.
 */
package unnamed;

public class DataException extends Exception {
    public DataException() {
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
