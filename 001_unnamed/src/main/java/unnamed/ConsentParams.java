/*
 * Builds JSON arrays that describe consent-related preference keys and passes each one as the
 * default value to lookup under a flag name. The looked-up value is returned as a String.
 * createConsentEntry makes one entry, holding the key under both "bk" and "sk" plus a numeric
 * type. getConsentJsonString lists the keys to read, and getConsentCheckMap lists two key-to-value
 * match rules.
 */
package unnamed;

public final class ConsentParams extends CodedOutput {
    public ConsentParams(ConfigSource configSource) {
        super(configSource);
    }

    /**
     * Maps kind 1, 2, 3, 4 to type -1, 0, 1, 2, which is kind minus 2. For example, kind 3 for
     * "IABTCF_CmpSdkID" stores type 1. Any kind outside 1..4 reaches throw null, which throws a
     * NullPointerException.
     */
    public static AdSessionRequest createConsentEntry(int kind, String name) {
        AdSessionRequest adSessionRequest;
        int a;
        adSessionRequest = new AdSessionRequest();
        adSessionRequest.put("bk", name);
        adSessionRequest.put("sk", name);
        if (1 != kind) {
            if (2 != kind) {
                if (3 != kind) {
                    if (4 != kind) {
                        throw null;
                    }
                    a = 2;
                } else {
                    a = 1;
                }
            } else {
                a = 0;
            }
        } else {
            a = -1;
        }
        adSessionRequest.putInt(a, "type");
        return adSessionRequest;
    }

    /**
     * Each rule pairs a consent key with the string it must equal and value type 1. The array's
     * JSON text is only the default handed to lookup, so the returned string may differ.
     */
    public final String getConsentCheckMap() {
        String str;
        JsonArrayWrapper list = new JsonArrayWrapper();
        AdSessionRequest first = new AdSessionRequest();
        first.put("consent_key", "gad_has_consent_for_cookies");
        first.put("consent_value_match", "0");
        Integer consentValueType = 1;
        first.putInt(consentValueType, "consent_value_type");
        list.add(first);
        AdSessionRequest second = new AdSessionRequest();
        second.put("consent_key", "IABTCF_gdprApplies");
        second.put("consent_value_match", "1");
        second.putInt(consentValueType, "consent_value_type");
        list.add(second);
        str = (String) lookup("gads:full_consent_check_map", list.toString(), ads_mobile_sdk.is.a$27);
        return str;
    }

    /**
     * Most keys use kind 2 (type 0) or kind 3 (type 1); only "IABConsent_CMPPresent" uses kind 4
     * (type 2). The array keeps the order in which entries are added.
     */
    public final String getConsentJsonString() {
        String str;
        JsonArrayWrapper list = new JsonArrayWrapper();
        list.add(ConsentParams.createConsentEntry(2, "IABTCF_AddtlConsent"));
        list.add(ConsentParams.createConsentEntry(4, "IABConsent_CMPPresent"));
        list.add(ConsentParams.createConsentEntry(3, "IABTCF_CmpSdkID"));
        list.add(ConsentParams.createConsentEntry(2, "IABConsent_ConsentString"));
        list.add(ConsentParams.createConsentEntry(3, "IABTCF_gdprApplies"));
        list.add(ConsentParams.createConsentEntry(2, "IABGPP_HDR_GppString"));
        list.add(ConsentParams.createConsentEntry(2, "IABGPP_GppSID"));
        list.add(ConsentParams.createConsentEntry(3, "gad_has_consent_for_cookies"));
        list.add(ConsentParams.createConsentEntry(2, "IABConsent_ParsedPurposeConsents"));
        list.add(ConsentParams.createConsentEntry(2, "personalized_ad_status"));
        list.add(ConsentParams.createConsentEntry(3, "IABTCF_PolicyVersion"));
        list.add(ConsentParams.createConsentEntry(2, "IABUSPrivacy_String"));
        list.add(ConsentParams.createConsentEntry(2, "IABTCF_PurposeConsents"));
        list.add(ConsentParams.createConsentEntry(3, "gad_rdp"));
        list.add(ConsentParams.createConsentEntry(2, "IABConsent_SubjectToGDPR"));
        list.add(ConsentParams.createConsentEntry(2, "IABTCF_TCString"));
        list.add(ConsentParams.createConsentEntry(2, "IABConsent_ParsedVendorConsents"));
        list.add(ConsentParams.createConsentEntry(3, "UMP_cmss"));
        list.add(ConsentParams.createConsentEntry(2, "UMP_eids"));
        str = (String) lookup("gads:sp:json_string", list.toString(), ads_mobile_sdk.is.a$27);
        return str;
    }
}
