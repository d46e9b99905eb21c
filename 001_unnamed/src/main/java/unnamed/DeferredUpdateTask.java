/*
 * Applies a progress value to a LayoutDensity target, with the opcode choosing the action: 0 moves
 * the end of the renderer's range, 1 jumps to a frame, and any other opcode sets the minimum
 * progress. Opcodes 0 and 1 map the fraction through the target's layout direction. When that
 * direction is still null, they requeue an equal task on pendingTasks to retry later instead of
 * dropping the update.
 */
package unnamed;

public final class DeferredUpdateTask implements DeferredTask {
    public final byte opcode;
    public final LayoutDensity target;
    public final float value;

    public DeferredUpdateTask(LayoutDensity target, float f, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.value = f;
    }

    @Override
    public void run() {
        byte b = this.opcode;
        float f = this.value;
        LayoutDensity target = this.target;
        switch (b) {
            case 0:
                LayoutDirection direction = target.layoutDirection;
                if (direction == null) {
                    target.pendingTasks.add(new DeferredUpdateTask(target, f, (byte)0));
                } else {
                    ProgressAnimator renderer = target.renderer;
                    float end = MathUtils.lerp(direction.startValue, direction.endValue, f);
                    // Only the end of the range changes; the renderer's current value is kept as
                    // the start.
                    renderer.setRange(renderer.currentValue, end);
                }
                return;
            case 1:
                LayoutDirection frameDirection = target.layoutDirection;
                if (frameDirection == null) {
                    target.pendingTasks.add(new DeferredUpdateTask(target, f, (byte)1));
                    return;
                }
                // The int cast truncates, so an interpolated 24.9 becomes frame 24.
                target.setFrame((int) MathUtils.lerp(frameDirection.startValue, frameDirection.endValue, f));
                return;
            default:
                // This opcode needs no layout direction, so it never waits in pendingTasks.
                target.setMinProgress(f);
                return;
        }
    }
}
