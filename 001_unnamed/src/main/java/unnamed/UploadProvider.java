/* Supplies a request body: its length (-1 if unknown) and its bytes. */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface UploadProvider {
    long getLength() throws IOException;

    void writeTo(OutputStream out) throws IOException;
}
