/*
 * Ties a ConfigStep to the object returned by l(). getParent and handleCancellation both go to
 * that object, onCancellation hands that object to the job, and isScopedCoroutine always reports
 * true.
 */
package unnamed;

public final class ChildHandleImpl extends iw1 implements r70 {
    public final ConfigStep job;

    public ChildHandleImpl(ConfigStep configStep) {
        this.job = configStep;
    }

    @Override
    public final gw1 getParent() {
        return l();
    }

    @Override
    public final boolean handleCancellation(Throwable th) {
        return l().q(th);
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public final void onCancellation(Throwable th) {
        this.job.l(l());
    }
}
