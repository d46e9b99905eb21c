/* Holds a loaded ad while it waits to be shown. */
package unnamed;

public interface AdHolder {
}
