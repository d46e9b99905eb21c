/* A provider of a bo value. */
package unnamed;

public interface ld {
    bo zzb();
}
