/*
 * Implementations return an untyped Object, so callers must cast the result themselves.
 */
package unnamed;

/**
 * Computes a value for the given keyframe at the given progress.
 */
public interface Evaluator {

    Object evaluate(AnimationKeyframe keyframe, float progress);
}
