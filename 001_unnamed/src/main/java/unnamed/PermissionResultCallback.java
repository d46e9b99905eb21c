/* Receives the result of a runtime-permission request: a Map from permission name to granted. */
package unnamed;

public interface PermissionResultCallback {
    void onPermissionsResult(Object result);
}
