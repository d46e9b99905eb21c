/*
 * Draws one frame of a shimmer effect: a slanted gradient band whose horizontal position follows
 * the elapsed time, plus bubbles whose opacity pulses with the same phase. All content is drawn in
 * a 500 by 500 space, which is centered on the canvas and scaled to the shorter side times
 * sizeFactor. Nothing is drawn if the canvas, the intensity or the scaled size is zero or below,
 * or if the start time has not been reached. The translation and the two saved canvas states are
 * undone in finally blocks, in reverse order, so later drawing sees the scope unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

public final class DrawBlock implements SuspendFunction1 {

	public DrawBlock(ShimmerSpec spec, MutableDouble time,
			  float cycleMs, BrushPaint brush,
			  boolean drawRipples, List bubbles) {
		this.spec = spec;
		this.time = time;
		this.cycleMs = cycleMs;
		this.brush = brush;
		this.drawRipples = drawRipples;
		this.bubbles = bubbles;
	}

	public final ShimmerSpec spec;
	public final MutableDouble time;
	public final float cycleMs;
	public final BrushPaint brush;
	public final boolean drawRipples;
	public final List bubbles;

	@Override
	public final Object invoke(Object drawScope) {
        Object unitValue = Unit.INSTANCE;
		DrawScope draw = (DrawScope) drawScope;
		BrushPaint savedBrush = brush;

		// Shorter side of the packed canvas size; a zero width or height ends the frame here.
		float shortSide = PackedSize.minDimension(draw.getSize());
		if (shortSide <= 0.0F) {
			return unitValue;
		}

		ShimmerSpec shimmer = spec;
		float overallOpacity = shimmer.intensity;
		if (overallOpacity == 0.0F) {
			return unitValue;
		}

		// --- Compute shimmer band position and opacity ---
		double elapsed = time.get();
		float angle = cycleMs;
		// Only the sign matters: zero or negative cycleMs selects the static band, positive
		// selects the sweep.
		int angleSign = angle < 0.0F ? -1 : (angle == 0.0F ? 0 : 1);
		double startMs = shimmer.start;
		// When elapsed equals start, the sweep begins at phase 0.
		if (elapsed < startMs) {
			return unitValue;
		}

		float phase; // 0..1, position in cycle

		if (angleSign <= 0) {
			// Static mode: band held at a fixed phase
			phase = 0.48F;
		} else {
			// Animated mode: band sweeps across screen
			double cycleDuration = shimmer.period;
			// Example: start 1000, period 2000, elapsed 4500 gives 3500 % 2000 = 1500, so phase =
			// 0.75.
			double elapsedInCycle = (elapsed - startMs) % cycleDuration;
			phase = (float) (elapsedInCycle / cycleDuration);
		}
		float sweepTravel = 1100.0F;
		// Phase 0 puts the band at -300 and phase 1 at 800, so it starts and ends off the 500-wide
		// area; phase 0.75 gives 525.
		float bandCenterX = sweepTravel * phase + -300.0F; // horizontal position of the glow band

		// --- Build the shimmer gradient brush ---
		float fadeBandWidth = 200.0F;
		float bandLeft = bandCenterX;
		float bandRight = bandCenterX + fadeBandWidth;

		ColorStop[] stops = new ColorStop[]{
			new ColorStop(0.0F, new ColorValue(0L)),
			new ColorStop(0.42F, new ColorValue(ColorValue.withAlpha(-4294967296L, 0.04F * overallOpacity))),
			new ColorStop(0.5F, new ColorValue(ColorValue.withAlpha(-4294967296L, 0.6F * overallOpacity))),
			new ColorStop(0.58F, new ColorValue(ColorValue.withAlpha(-4294967296L, 0.09F * overallOpacity))),
			new ColorStop(1.0F, new ColorValue(0L)),
		};
		// The x value goes in the high 32 bits; the low bits stay zero, so the gradient starts at
		// y = 0.0.
		long bandStartOffset = (long) Float.floatToRawIntBits(bandLeft) << 32;
		long bandEndOffset = ((long) Float.floatToRawIntBits(bandRight) << 32) | 0x42A00000L; // 0x42A00000 = 80.0f (vertical end)
		// The brush takes colors and positions as two separate lists, so the stops are split in
		// the same order.
		ArrayList colors = new ArrayList<>(5);
		for (int index = 0; index < 5; index++) {
			colors.add((ColorValue) stops[index].second);
		}
		ArrayList positions = new ArrayList<>(5);
		for (int index = 0; index < 5; index++) {
			positions.add(Float.valueOf(((Number) stops[index].first).floatValue()));
		}
		GradientBrush shimmerBrush = new GradientBrush(colors, positions, bandStartOffset, bandEndOffset);

		// --- Adjust shimmer opacity based on phase ---
		float shimmerOpacity;
		if (angleSign <= 0) {
			// Static mode uses a fixed 0.26 times intensity.
			shimmerOpacity = 0.4F * 0.65F * overallOpacity;
		} else {
			// The wave is 1 at phases 0 and 1 and 0 at phase 0.5; phase 0.75 gives cos(1.5π) = 0,
			// so wave 0.5 and opacity 0.325 times intensity.
			float wave = (float) ((Math.cos(phase * Math.PI * 2.0) + 1.0) / 2.0);
			shimmerOpacity = wave * 0.65F * overallOpacity;
		}

		// --- Apply sizeFactor scaling ---
		float scaleFactor = shimmer.sizeFactor;
		// Example: a 1000 by 600 canvas with sizeFactor 0.8 gives 480.
		float scaledDimension = PackedSize.minDimension(draw.getSize()) * scaleFactor;
		if (scaledDimension <= 0.0F) {
			return unitValue;
		}

		// --- Translate to center the scaled content ---
		float centerOffsetX = (Float.intBitsToFloat((int) (draw.getSize() >> 32)) - scaledDimension) / 2.0F;
		float centerOffsetY = (Float.intBitsToFloat((int) (draw.getSize() & 0xFFFFFFFFL)) - scaledDimension) / 2.0F;

        GraphicsLayer graphicsLayer = (GraphicsLayer) draw.getDrawContext().layer;
		graphicsLayer.translate(centerOffsetX, centerOffsetY);

		// --- Scale content to draw at original 500px size ---
		float scale = scaledDimension / 500.0F;
		try {
	        CanvasState drawContext = draw.getDrawContext();
	        long previousDrawState = drawContext.save();
			drawContext.getGraphicsState().begin();
			try {
	            GraphicsLayer scalingState = (GraphicsLayer) drawContext.layer;
	            scalingState.scale(scale, scale);

				// --- Draw scaled shimmer content ---
	            CanvasState scaledDrawContext = draw.getDrawContext();
	            long scaledDrawState = scaledDrawContext.save();
				scaledDrawContext.getGraphicsState().begin();
				try {
					CanvasState rippleScope = ((CanvasState) ((GraphicsLayer) scaledDrawContext.layer).parent);
					// The stored brush is set on the parent state before the rect is drawn.
					rippleScope.getGraphicsState().setBrush(savedBrush);
					// packed 500 x 500 size
					draw.drawRect(shimmerBrush, 4898227545859293184L);

					// --- Draw bubbles inside the inner draw scope ---
	                boolean rippleMode = drawRipples;
	                List rippleList = bubbles;
					// With ripples enabled, bubbles are drawn inside the inner saved state;
					// otherwise they are drawn after it is restored, still under the outer
					// scaling.
					if (rippleMode) {
	                    SplashWaveKt.drawBubbles(draw, rippleList, shimmerOpacity);
					}
				} finally {
					scaledDrawContext.getGraphicsState().end();
					scaledDrawContext.restore(scaledDrawState);
				}

				// --- Otherwise draw bubbles after the inner scope is restored ---
				if (!drawRipples) {
	                SplashWaveKt.drawBubbles(draw, bubbles, shimmerOpacity);
				}
			} finally {
				drawContext.getGraphicsState().end();
				drawContext.restore(previousDrawState);
			}
		} finally {
			// Runs even if drawing throws, undoing the translate applied before the try.
			graphicsLayer = (GraphicsLayer) draw.getDrawContext().layer;
			graphicsLayer.translate(-centerOffsetX, -centerOffsetY);
		}
		return unitValue;
	}
}
