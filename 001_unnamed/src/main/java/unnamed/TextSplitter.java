/* Splits text on a separator; the strategy finds where each piece ends. */
package unnamed;

public final class TextSplitter {
    public final String separator;
    public final boolean omitEmpty;

    public TextSplitter(String separator, boolean omitEmpty) {
        this.separator = separator;
        this.omitEmpty = omitEmpty;
    }
}
