/*
 * Error mapper that logs the incoming Throwable with an event code chosen by kind, then returns a
 * fallback value.
 */
package unnamed;

public final class ExceptionFallback implements Mapper {
    public final ads_mobile_sdk.b34 logger;
    public final byte kind;

    public ExceptionFallback(ads_mobile_sdk.b34 logger, byte kind) {
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 logs 20307 and returns sz2.x(). Kind 1 logs 20309, and any other kind logs 20308;
        // both of these return an empty byte array.
        switch (this.kind) {
            case 0: {
                Throwable error = (Throwable) obj;
                ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
                this.logger.a.a(20307, -1L, error, null);
                return ads_mobile_sdk.sz2.x();
            }
            case 1: {
                Throwable error = (Throwable) obj;
                ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
                this.logger.a.a(20309, -1L, error, null);
                return new byte[0];
            }
            default: {
                Throwable error = (Throwable) obj;
                ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
                this.logger.a.a(20308, -1L, error, null);
                return new byte[0];
            }
        }
    }
}
