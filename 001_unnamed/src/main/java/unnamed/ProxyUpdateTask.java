/* Background write of changed crash metadata; kind 6 writes the user id if it changed. */
package unnamed;

public final class ProxyUpdateTask implements Runnable {
    public final ProxyState state;
    public final byte kind;

    public ProxyUpdateTask(ProxyState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        String userId;
        // Reading the user id and clearing its mark under one lock on the reference means each
        // change is taken by one run only; an unmarked reference means nothing changed since the
        // last write, so the run ends.
        synchronized (this.state.keysReference) {
            if (!this.state.keysReference.isMarked()) {
                return;
            }
            userId = this.state.keysReference.getReference();
            this.state.keysReference.set(userId, false);
        }
        String sessionId = this.state.sessionId;
        // The mark is already cleared, so a null id or session drops this change without a retry.
        if (userId != null && sessionId != null) {
            this.state.persister.writeUserId(sessionId, userId);
        }
    }
}
