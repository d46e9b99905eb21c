/*
 * Reads DNS server lists from app settings and checks address strings. Each list getter reads a
 * comma-separated preference, splits it with Kotlin's split and filters the entries through
 * isIpAddress and, for the domestic and remote lists, isDnsUrl. isValidIp strips CIDR suffixes,
 * IPv4-mapped IPv6 prefixes and trailing ports before matching. Both isValidIp and isIpAddress
 * defer to isIpv6Address for non-IPv4 text. The Base64 helpers decode to UTF-8 text and do not
 * touch the DNS code.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DnsUtils {

    public static final DnsUtils instance = new DnsUtils();

    public static List getDomesticDnsServers() {
        String servers = AppSettings.getStore().getString("pref_domestic_dns");
        if (servers == null) {
            servers = "223.5.5.5";
        }
        Iterable entries = StringsKt.split(servers, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : entries) {
            String str = (String) obj;
            if (isIpAddress(str) || isDnsUrl(str)) {
                arrayList.add(obj);
            }
        }
        if (arrayList.isEmpty()) {
            return CollectionsKt.listOf("223.5.5.5");
        }
        return arrayList;
    }

    /**
     * Follows the same rules as the domestic list but reads the remote preference and has its own
     * default server.
     */
    public static List getRemoteDnsServers() {
        String servers = AppSettings.getStore().getString("pref_remote_dns");
        if (servers == null) {
            servers = "8.8.8.8";
        }
        Iterable entries = StringsKt.split(servers, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : entries) {
            String str = (String) obj;
            if (isIpAddress(str) || isDnsUrl(str)) {
                arrayList.add(obj);
            }
        }
        if (arrayList.isEmpty()) {
            return CollectionsKt.listOf("8.8.8.8");
        }
        return arrayList;
    }

    // Falls back to the remote DNS setting, then to the default server; keeps only plain IP addresses.
    public static ArrayList getVpnDnsServers() {
        String servers = AppSettings.getStore().getString("pref_vpn_dns");
        if (servers == null) {
            servers = AppSettings.getStore().getString("pref_remote_dns");
            if (servers == null) {
                servers = "8.8.8.8";
            }
        }
        Iterable entries = StringsKt.split(servers, new String[]{","}, false, 0);
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : entries) {
            if (isIpAddress((String) obj)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Tries a plain decode first. If that fails and the text ends in '=', it retries with the
     * trailing '=' trimmed. If both attempts fail it returns an empty string, never null.
     */
    public static String tryDecodeBase64(String str) {
        String decodeBase64 = decodeBase64(str);
        if (decodeBase64 != null) {
            return decodeBase64;
        }
        if (StringsKt.endsWith(str, '=', false) && (decodeBase64 = decodeBase64(StringsKt.trimEnd(str, '='))) != null) {
            return decodeBase64;
        }
        return "";
    }

    /**
     * Checks only the scheme prefix, so "https" alone or "tcpx" also counts; the rest of the URL
     * is not checked.
     */
    public static boolean isDnsUrl(String str) {
        return StringsKt.startsWith(str, "https", false) || StringsKt.startsWith(str, "tcp", false) || StringsKt.startsWith(str, "quic", false);
    }

    public static boolean isValidIp(String str) {
        str.getClass();
        try {
            if (!(str.length() == 0)) {
                if (!StringsKt.isBlank(str)) {
                    // Strip a CIDR prefix length such as "/24"
                    if (StringsKt.indexOf(str, "/", 0, false) > 0) {
                        List parts = StringsKt.split(str, new String[]{"/"}, false, 0);
                        if (((Collection) parts).size() == 2) {
                            String str2 = (String) parts.get(1);
                            if (Integer.parseInt(str2) > 0) {
                                str = (String) parts.get(0);
                            }
                        }
                    }
                    // Unwrap IPv4-mapped IPv6 addresses
                    if (StringsKt.startsWith(str, "::ffff:", false) && StringsKt.contains(str, '.', false)) {
                        str = StringsKt.drop(str, 7);
                    } else if (StringsKt.startsWith(str, "[::ffff:", false) && StringsKt.contains(str, '.', false)) {
                        str = StringsKt.replace(StringsKt.drop(str, 8), "]", "", false);
                    }
                    // Exactly four dot-separated parts means IPv4 handling; any other count goes
                    // to the IPv6 check instead.
                    Collection octets = StringsKt.split(str, new char[]{'.'}, false, 0);
                    int partCount = ((Collection) octets).size();
                    if (partCount == 4) {
                        Object[] octetArray = ((Collection) octets).toArray(new String[0]);
                        if (((String[]) octetArray).length == 4) {
                            // Drop a trailing port
                            if (StringsKt.indexOf(((String[]) octetArray)[3], ":", 0, false) > 0) {
                                str = str.substring(0, StringsKt.indexOf(str, ":", 0, false));
                            }
                            // Each octet alternative covers 0 to 255 and also accepts leading
                            // zeros in short values such as "001".
                            Pattern compile = Pattern.compile("^([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])$");
                            return compile.matcher(str).matches();
                        }
                    } else {
                        return isIpv6Address(str);
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Strips one pair of outer brackets, then accepts either a form with a single '::' or the full
     * eight-group form. Zone suffixes and dotted IPv4 tails do not match.
     */
    public static boolean isIpv6Address(String str) {
        str.getClass();
        // Remove surrounding brackets such as "[::1]"
        if (StringsKt.indexOf(str, "[", 0, false) == 0 && StringsKt.lastIndexOf(str, "]", str.length() - 1, false) > 0) {
            String str2 = StringsKt.drop(str, 1);
            // length counts the characters from the last ']' to the end. For "[::1]", str2 is
            // "::1]", length = 4 - 3 = 1, and take keeps 3 characters: "::1".
            int length = str2.length() - StringsKt.lastIndexOf(str2, "]", str2.length() - 1, false);
            if (length < 0) {
                throw new IllegalArgumentException(MiscUtils.concatWithInt("Requested character count ", length, " is less than zero."));
            }
            int length2 = str2.length() - length;
            str = StringsKt.take(str2, length2 >= 0 ? length2 : 0);
        }
        Pattern compile = Pattern.compile("^([0-9A-Fa-f]{1,4})?(:[0-9A-Fa-f]{1,4})*::([0-9A-Fa-f]{1,4})?(:[0-9A-Fa-f]{1,4})*|([0-9A-Fa-f]{1,4})(:[0-9A-Fa-f]{1,4}){7}$");
        return compile.matcher(str).matches();
    }

    public static boolean isIpAddress(String str) {
        str.getClass();
        Pattern compile = Pattern.compile("^([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])\\.([01]?[0-9]?[0-9]|2[0-4][0-9]|25[0-5])$");
        return compile.matcher(str).matches() || isIpv6Address(str);
    }

    /**
     * Returns null instead of throwing when neither decode succeeds. The second attempt uses a
     * different flag set, so input rejected by the first decoder can still succeed. Decoded bytes
     * are read as UTF-8.
     */
    public static String decodeBase64(String str) {
        str.getClass();
        try {
            byte[] decode = Base64.decode(str, 2);
            Charset forName = Charset.forName("UTF-8");
            return new String(decode, forName);
        } catch (Exception unused) {
            try {
                byte[] decode2 = Base64.decode(str, 10);
                Charset forName2 = Charset.forName("UTF-8");
                return new String(decode2, forName2);
            } catch (Exception unused2) {
                return null;
            }
        }
    }
}
