/*
 * Abstract CoroutineLauncher whose subclasses supply the current session as SecretBytes.
 */
package unnamed;

public abstract class SessionProvider extends CoroutineLauncher {
   public abstract SecretBytes getSession();
}
