/* Content of a ComposeView, under a stable key: the drawer that paints it and takes its touches. */
package unnamed;

public final class KeyFormatSpec {
    public final int key;
    public final boolean tracked;
    public final ContentFactory content;

    public KeyFormatSpec(int key, boolean tracked, ContentFactory content) {
        this.key = key;
        this.tracked = tracked;
        this.content = content;
    }
}
