/* An operator call of the script expression engine: operator code a applied to the arguments b. */
package unnamed;

import java.util.ArrayList;

public final class va5 implements ra5 {
    public final String a;
    public final ArrayList b;

    public va5(String code, ArrayList arguments) {
        this.a = code;
        this.b = arguments;
    }
}
