/* A value of the script expression engine. */
package unnamed;

public interface ra5 {
}
