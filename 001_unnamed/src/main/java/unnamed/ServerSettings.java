package unnamed;

public class ServerSettings {
    @JsonKey("vld")
    private int validation;

    @JsonKey("key")
    private String key;

    @JsonKey("password")
    private String password;

    @JsonKey("rts")
    private String routeIds;

    @JsonKey("kss")
    private String keyIds;

    @JsonKey("grp")
    private Integer groupId;

    /**
     * @return The password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param groupId The group
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    /**
     * @param key The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @param keyIds The kss
     */
    public void setKeyIds(String keyIds) {
        this.keyIds = keyIds;
    }

    /**
     * @param password The password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param routeIds The rts
     */
    public void setRouteIds(String routeIds) {
        this.routeIds = routeIds;
    }

    /**
     * @param validation The vld
     */
    public void setValidation(int validation) {
        this.validation = validation;
    }
}
