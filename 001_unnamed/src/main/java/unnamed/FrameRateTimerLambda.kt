/*
 * Drives a shared progress value toward settings.maxProgress frame by frame, scaled by timeScale,
 * and calls onDone once, guarded by completedFlag. A non-positive scale jumps straight to the end.
 * With waitForStart set, it waits the scaled start delay, then samples frame-clock times until the
 * coroutine stops or full progress meets a zero loopSpeed.
 */
package unnamed

internal suspend fun CoroutineScope2.runFrameRateTimer(
   timeScale: Float,
   progress: MutableDouble,
   settings: ShimmerSpec,
   waitForStart: Boolean,
   slowMode: Boolean,
   startedFlag: ValueSetter,
   completedFlag: ValueSetter,
   onDone: ValueSetter,
) {
   val maxProgress: Short = settings.maxProgress
   if (timeScale <= 0.0f) {
      // No time scale: jump straight to the end
      startedFlag.value = true
      progress.set(maxProgress.toDouble())
      if (!(completedFlag.value as Boolean)) {
         completedFlag.value = true
         (onDone.value as () -> Unit).invoke()
      }
   } else if (waitForStart) {
      if (!(startedFlag.value as Boolean)) {
         // The delay scales with timeScale: a startDelay of 100 and a timeScale of 2 wait 200.
         DelayHelper.delay((settings.startDelay * timeScale).toLong())
         startedFlag.value = true
      }

      val sampler: ThroughputSampler = ThroughputSampler()

      while (true) {
         if (!CoroutineScopeUtil.isActive(this)) {
            break
         }

         val belowMax: Boolean
         if (progress.get() < maxProgress) {
            belowMax = true
         } else {
            belowMax = false
         }

         // Full progress ends the loop only when loopSpeed is zero; otherwise frames continue at
         // the 30 fps interval.
         if (!belowMax) {
            if (settings.loopSpeed == 0.0f) {
               break
            }
         }

         // Frame interval in nanoseconds (20, 60 or 30 frames per second)
         var interval: Long
         if (slowMode) {
            interval = 50000000L
         } else if (belowMax) {
            interval = 16666666L
         } else {
            interval = 33333333L
         }

         val frameTime: Long =
            (ServiceLocator.frameClockOf(kotlin.coroutines.coroutineContext).awaitFrame(Request2(13.toByte())) as Number).toLong()
         val sample: Double? = sampler.sampleRate(frameTime, interval)
         if (sample != null) {
            // The sampled amount is divided by timeScale, so a scale of 2 advances half as fast: a
            // sample of 4 adds 2.
            progress.set(sample / timeScale + progress.get())
            if (!(completedFlag.value as Boolean) && progress.get() >= maxProgress) {
               completedFlag.value = true
               (onDone.value as () -> Unit).invoke()
            }
         }
      }
   }
}
