/*
 * Interpolates keyframe values of three kinds chosen by the type byte: gradient colour stops (type
 * 0), PointF points (type 1) and FloatPair values (type 2). The constructor allocates one mutable
 * target object and stores it in value. Every evaluation writes into that same object and returns
 * it instead of allocating, so a caller must copy a result before asking for the next one. Point
 * and pair evaluation first offer the start and end values to callHolder and return its non-null
 * answer unchanged.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public final class KeyframeEvaluator extends KeyframeBase {
   /**
    * Chooses the value kind; the constructor and both getValue methods switch on it, so they must
    * agree on which object value holds.
    */
   public final byte type;
   public final Object value;

   public KeyframeEvaluator(List keyframes, byte type) {
      super(keyframes);
      this.type = type;
      Object initialValue;
      switch(type) {
      case 1:
         initialValue = new PointF();
         break;
      case 2:
         initialValue = new FloatPair();
         break;
      default:
         // Sized for the largest gradient among the keyframes
         int maxSize = 0;

         // Null start gradients are skipped, and with no gradients at all the target arrays get
         // length zero. Example: start gradients with 3 and 5 stops give target arrays of length
         // 5.
         for(int index = 0; index < keyframes.size(); ++index) {
            GradientColorStops stops = (GradientColorStops)((Keyframe)keyframes.get(index)).startValue;
            if(stops != null) {
               maxSize = Math.max(maxSize, stops.colors.length);
            }
         }

         initialValue = new GradientColorStops(new float[maxSize], new int[maxSize]);
      }

      this.value = initialValue;
   }

   @Override
   public final Object getValue(Keyframe keyframe, float progress) {
      Object result = null;
      switch(this.type) {
      case 0: {
         GradientColorStops target = (GradientColorStops)this.value;
         GradientColorStops start = (GradientColorStops)keyframe.startValue;
         GradientColorStops end = (GradientColorStops)keyframe.endValue;
         int[] targetColors = target.colors;
         float[] targetPositions = target.positions;
         // When both ends are equal, or progress lies outside (0, 1), a whole gradient is copied
         // instead of blended, so out-of-range progress clamps to the nearer end.
         boolean same = start.equals(end);
         int[] startColors = start.colors;
         if(same) {
            target.copyFrom(start);
         } else if(progress <= 0.0F) {
            target.copyFrom(start);
         } else if(progress >= 1.0F) {
            target.copyFrom(end);
         } else {
            int[] endColors = end.colors;
            // Blending pairs stops one to one, so gradients with different stop counts go to
            // Errors.illegalArgument, and null is returned if that call comes back.
            if(startColors.length != endColors.length) {
               StringBuilder builder = new StringBuilder("Cannot interpolate between gradients. Lengths vary (")
                       .append(startColors.length).append(" vs ");
               Errors.illegalArgument(StringBuilders.appendAndBuild(endColors.length, ")", builder));
               return result;
            }

            // Each stop's position and colour are blended at the same progress, so a stop keeps
            // its index from start to end.
            for(int index = 0; index < startColors.length; ++index) {
               targetPositions[index] = MathUtils.lerp(start.positions[index], end.positions[index], progress);
               targetColors[index] = ColorEvaluator.evaluate(progress, startColors[index], endColors[index]);
            }

            // Pad the remaining stops with the last interpolated one
            for(int index = startColors.length; index < targetPositions.length; ++index) {
               // Example: 3 blended stops in a 5-slot target leave slots 3 and 4 equal to slot 2,
               // so the extra stops add no visible change.
               targetPositions[index] = targetPositions[startColors.length - 1];
               targetColors[index] = targetColors[startColors.length - 1];
            }
         }

         result = target;
         break;
      }
      case 1:
         // The single-progress call passes the same progress for both axes.
         result = this.getPointValue(keyframe, progress, progress, progress);
         break;
      default: {
         FloatPair target = (FloatPair)this.value;
         Object startValue = keyframe.startValue;
         Object endValue = keyframe.endValue;
         if(startValue != null && endValue != null) {
            FloatPair start = (FloatPair)startValue;
            FloatPair end = (FloatPair)endValue;
            CallHolder callHolder = this.callHolder;
            if(callHolder != null) {
               // The override is given both frames, the raw progress, the interpolated progress
               // and the base progress; a null answer falls through to plain interpolation.
               FloatPair overridden = (FloatPair)callHolder.getValueInternal(keyframe.startFrame, keyframe.endFrame, start, end, progress, this.getInterpolatedProgress(), this.progress);
               if(overridden != null) {
                  result = overridden;
                  break;
               }
            }

            float x = MathUtils.lerp(start.x, end.x, progress);
            float y = MathUtils.lerp(start.y, end.y, progress);
            target.x = x;
            target.y = y;
            result = target;
         } else {
            // A keyframe lacking a start or end value goes to Errors.illegalState, and result
            // stays null.
            Errors.illegalState("Missing values for keyframe.");
         }
      }
      }

      return result;
   }

   /**
    * Takes separate x and y progress so each axis can follow its own curve; linearProgress is only
    * handed to the callHolder override.
    */
   public final PointF getPointValue(Keyframe keyframe, float linearProgress, float xProgress, float yProgress) {
      PointF target = (PointF)this.value;
      Object startValue = keyframe.startValue;
      Object endValue = keyframe.endValue;
      if(startValue != null && endValue != null) {
         PointF start = (PointF)startValue;
         PointF end = (PointF)endValue;
         CallHolder callHolder = this.callHolder;
         if(callHolder != null) {
            PointF overridden = (PointF)callHolder.getValueInternal(keyframe.startFrame, keyframe.endFrame, start, end, linearProgress, this.getInterpolatedProgress(), this.progress);
            if(overridden != null) {
               return overridden;
            }
         }

         float startX = start.x;
         // Each axis is blended with its own progress value, and both results are written into the
         // shared PointF by set.
         float x = Closeables.lerp(end.x, startX, xProgress, startX);
         float startY = start.y;
         target.set(x, Closeables.lerp(end.y, startY, yProgress, startY));
         return target;
      } else {
         Errors.illegalState("Missing values for keyframe.");
         return null;
      }
   }

   @Override
   public final Object getValue(Keyframe keyframe, float linearProgress, float xProgress, float yProgress) {
      Object result;
      switch(this.type) {
      case 1:
         result = this.getPointValue(keyframe, linearProgress, xProgress, yProgress);
         break;
      default:
         // Only points use per-axis progress; gradients and pairs defer to the base class
         // overload.
         result = super.getValue(keyframe, linearProgress, xProgress, yProgress);
      }

      return result;
   }
}
