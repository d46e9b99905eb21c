/* Key parameters in serialized form: type URL, output prefix and the parameters' own bytes. */
package unnamed;

public final class ProtoParameters {
    public final String typeUrl;
    public final PrefixType prefix;
    public final byte[] value;

    private ProtoParameters(String typeUrl, PrefixType prefix, byte[] value) {
        this.typeUrl = typeUrl;
        this.prefix = prefix;
        this.value = value;
    }

    public static ProtoParameters create(String typeUrl, PrefixType prefix, byte[] value) {
        return new ProtoParameters(typeUrl, prefix, value);
    }
}
