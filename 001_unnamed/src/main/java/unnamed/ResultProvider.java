/*
 * Single-method interface for anything that can supply a ResultValue.
 */
package unnamed;

public interface ResultProvider {

    ResultValue getResult();


}
