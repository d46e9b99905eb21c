/* Scroll progress of a pager: the page and the offset into it (0 to 1). */
package unnamed;

public interface ProgressListener {
    void onProgress(int position, float offset);
}
