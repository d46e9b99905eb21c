/*
 * Wrapper with four commands: play, pause, skip to next and skip to previous. Each calls
 * copyOnWrite and then sets that command on the wrapped instance, cast to PlayerControlMessage.
 */
package unnamed;

public final class PlayerControlWrapper extends MessageBase {

    public PlayerControlWrapper(MessageInstance message) {
        super(message);
    }

    public final void play() {
        copyOnWrite();
        ((PlayerControlMessage) this.instance).setPlay();
    }

    public final void pause() {
        copyOnWrite();
        ((PlayerControlMessage) this.instance).setPause();
    }

    public final void skipToNext() {
        copyOnWrite();
        ((PlayerControlMessage) this.instance).setSkipToNext();
    }

    public final void skipToPrevious() {
        copyOnWrite();
        ((PlayerControlMessage) this.instance).setSkipToPrevious();
    }
}
