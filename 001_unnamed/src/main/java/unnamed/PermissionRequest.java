/* A permission request launched for a fragment: the fragment's internal id (who) and the request code. */
package unnamed;

public final class PermissionRequest {
    public final String who;
    public final int requestCode;

    public PermissionRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
