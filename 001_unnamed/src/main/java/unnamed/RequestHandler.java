/*
 * Single method taking a route, a Dispatchable request and a Continuation2, and returning an
 * Object.
 */
package unnamed;

public interface RequestHandler {
    Object handle(String route, Dispatchable request, Continuation2 continuation);
}
