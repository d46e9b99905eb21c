/* A provider of a service object (an ne5). */
package unnamed;

public interface r46 extends ws5 {
}
