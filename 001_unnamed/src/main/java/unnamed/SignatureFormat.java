/*
 * Two signature encoding formats, IEEE_P1363 and DER, with no added behavior.
 */
package unnamed;

public enum SignatureFormat {
    IEEE_P1363,
    DER
}
