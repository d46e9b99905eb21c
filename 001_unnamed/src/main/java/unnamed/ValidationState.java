/*
 * One rewarded-ad flow as the server reward check sees it: active once the reward was earned
 * (the check may grant it), done once the flow ended (granted, failed or abandoned). Callbacks
 * compare the instance they carry with the current one and drop stale ones.
 */
package unnamed;

public final class ValidationState {
    public boolean active;
    public boolean done;
}
