/* The emoji font provider that was found, with the worker that fetches its font. */
package unnamed;

public final class FontResult {
    public final FontWorker worker;

    public FontResult(FontWorker worker) {
        this.worker = worker;
    }
}
