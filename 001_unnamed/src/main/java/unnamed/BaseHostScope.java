package unnamed;

/**
 * Base for coroutine launchers whose subclasses must supply their primary scope as a
 * ResponseHeaders.
 */
public abstract class BaseHostScope extends CoroutineLauncher {
    public abstract ResponseHeaders getPrimaryScope();
}
