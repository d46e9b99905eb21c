/* The data of a web message: a string or an array buffer. */
package unnamed;

public final class DataAccessor {
    public final boolean isArrayBuffer;
    public final String stringData;
    public final byte[] arrayBuffer;

    public DataAccessor(String data) {
        this.isArrayBuffer = false;
        this.stringData = data;
        this.arrayBuffer = null;
    }

    public DataAccessor(byte[] data) {
        this.isArrayBuffer = true;
        this.stringData = null;
        this.arrayBuffer = data;
    }
}
