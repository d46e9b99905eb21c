/* Options for wrapping a value; not used by the wrapper. */
package unnamed;

public final class ValueOptions {
}
