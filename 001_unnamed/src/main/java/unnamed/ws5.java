/* A provider: zzb gives the provided object. */
package unnamed;

public interface ws5 {
    Object zzb();
}
