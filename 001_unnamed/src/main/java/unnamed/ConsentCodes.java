/* Maps the one-letter consent codes to ConsentStatus. */
package unnamed;

public final class ConsentCodes {
    private ConsentCodes() {
    }

    /** '-' unset, '0' policy default, '1' granted; any other code is denied. */
    public static ConsentStatus fromChar(char code) {
        switch (code) {
            case '0':
                return ConsentStatus.POLICY;
            case '1':
                return ConsentStatus.GRANTED;
            case '-':
                return ConsentStatus.UNINITIALIZED;
            default:
                return ConsentStatus.DENIED;
        }
    }
}
