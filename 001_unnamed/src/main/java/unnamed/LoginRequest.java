/* Body of api/v4/user/login: the stored credentials and what the backend checks about the device. */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads these private fields by reflection and writes them under their SerializedName keys,
 * so renaming a Java field leaves the JSON unchanged. The class has setters but no getters:
 * callers fill it in and hand it to the serializer.
 */
public final class LoginRequest {
    /**
     * String fields left unset stay null, and Gson omits null fields by default; the int fields
     * are always written, as 0 when unset.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("screenWidth")
    private int screenWidth;
    @SerializedName("screenHeight")
    private int screenHeight;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("securityCode")
    private int securityCode;
    /**
     * Sent under the JSON key "type", not "clientType".
     */
    @SerializedName("type")
    private String clientType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSecurityCode(int securityCode) {
        this.securityCode = securityCode;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
