/* A service that a je5 is built around. */
package unnamed;

public interface ne5 {
}
