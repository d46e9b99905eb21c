/*
 * Holds the wait time read from a JSON response body and compares equal by that single value.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class WaitResponse {
    public final long nextRequestWaitMillis;

    public WaitResponse(long waitTimeMillis) {
        this.nextRequestWaitMillis = waitTimeMillis;
    }

    /**
     * Reads only the top-level object, skipping other fields, and returns at the first
     * nextRequestWaitMillis without reading the rest.
     */
    public static WaitResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    // The value may be a JSON string or number: "3000" and 3000 both give 3000,
                    // while a non-numeric string throws NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return new WaitResponse(Long.parseLong(jsonReader.nextString()));
                    }
                    return new WaitResponse(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            // Reached only when the object has no such field; the finally still closes the reader.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof WaitResponse) {
            if (this.nextRequestWaitMillis == ((WaitResponse) obj).nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.nextRequestWaitMillis;
        // Folds the long into an int as Long.hashCode does, then XORs with 1000003; for 5 this
        // gives 1000006.
        return 1000003 ^ (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LogResponse{nextRequestWaitMillis=");
        sb.append(nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }
}
