/*
 * An e0 whose z hook passes each throwable, with the inherited c, to i36.j and returns true.
 */
package unnamed;

public class LoggingExceptionHandler extends e0 {

    @Override
    public final boolean z(Throwable exception) {
        i36.j(c, exception);
        return true;
    }

    public LoggingExceptionHandler(nh0 context, boolean flag) {
        super(context, flag);
    }
}
