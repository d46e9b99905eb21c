/* A client of Google Play services that needs at least a given services version. */
package unnamed;

public interface VersionedClient {
    int getMinApkVersion();
}
