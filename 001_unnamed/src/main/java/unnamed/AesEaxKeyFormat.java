/*
 * Declares AesEaxKeyFormat as an empty subclass of AbstractKeyFormat.
 */
package unnamed;

public final class AesEaxKeyFormat extends AbstractKeyFormat {

}
