/*
 * Abstract class that declares sh1 but adds no members of its own.
 */
package unnamed;

public abstract class lh1 implements sh1 {

}
