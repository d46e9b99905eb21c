/* Writes each request header (name, value) of a map onto an HTTP connection (kind 0). */
package unnamed;

import java.net.URLConnection;
import java.util.function.BiConsumer;

public final class HeaderWriter implements BiConsumer<Object, Object> {
    public final URLConnection connection;
    public final byte kind;

    public HeaderWriter(URLConnection connection, byte kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void accept(Object name, Object value) {
        connection.setRequestProperty((String) name, (String) value);
    }
}
