/* The members of a JSON object in insertion order. */
package unnamed;

import java.util.LinkedHashMap;

public final class JsonMemberMap extends LinkedHashMap<String, JsonElement> {
}
