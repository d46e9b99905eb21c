/* The JSON answer of the public-IP lookup: {"ip": "203.0.113.7"}. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class IpEnvelope {
    @SerializedName("ip")
    public String ip;
}
