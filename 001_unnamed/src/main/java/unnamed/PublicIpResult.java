/* A public exit address read by PublicIpLookup, with the lookup format it came from ("ipify" JSON or "icanhazip" plain text). */
package unnamed;

public final class PublicIpResult {
    public String address;
    public String source;
}
