/* Page changes of a pager: the selected page and the scroll state. */
package unnamed;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
