/* Hash functions a key can use, in the order CommonUtils.getDigestName maps them. */
package unnamed;

public enum HashType {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
