/* An ad currently on screen; resume restarts it after its host came back. */
package unnamed;

public interface DisplayedAd {
    void resume();
}
