/*
 * Draws a square, centred emblem into a draw scope, sized from the scope's smaller side and laid
 * out in a 500 by 500 unit space. Without a clip path it stacks tinted shapes, a pose frame, a
 * masked pose, rings and an overlay, all chosen through the style's index and item; with a clip
 * path it draws only that logo. Each translate, scale and save is undone in a finally block, so
 * the canvas is left as it was found even if drawing throws.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

public final class RenderAction implements SuspendFunction1 {
   public final ShimmerSpec config;
   public final ProgressStyle paint;
   public final Brush fillPaint;
   public final Brush strokePaint;
   /**
    * The outer list is indexed by paint.index and each inner list by paint.item, and each element
    * is a Pose.
    */
   public final List frames;
   public final List segments;
   public final BrushPaint mask;
   public final Brush overlayPaint;
   public final Pose pose;
   public final List rings;
   public final ClipPath clipPath;
   public final Brush shadowPaint;

   public RenderAction(ShimmerSpec config, ClipPath clipPath, ProgressStyle paint, List segments, Brush strokePaint, Brush fillPaint, List frames, List rings, Brush shadowPaint, Brush overlayPaint, BrushPaint mask, Pose pose) {
      this.config = config;
      this.clipPath = clipPath;
      this.paint = paint;
      this.segments = segments;
      this.strokePaint = strokePaint;
      this.fillPaint = fillPaint;
      this.frames = frames;
      this.rings = rings;
      this.shadowPaint = shadowPaint;
      this.overlayPaint = overlayPaint;
      this.mask = mask;
      this.pose = pose;
   }

   @Override
   public final Object invoke(Object receiver) {
      DrawScope drawScope = (DrawScope) receiver;
      float sizeFactor = this.config.sizeFactor;
      float alphaScale = this.config.alphaScale;
      // A size factor of 0.5 on a 1000 by 600 area gives a side of 300, and a zero or negative
      // side skips drawing entirely.
      float side = PackedSize.minDimension(drawScope.size()) * sizeFactor;
      if (!(side <= 0.0F)) {
          // Centraliza um quadrado de lado "side" e desenha numa grade de 500x500 unidades.
          float offsetX = (Float.intBitsToFloat((int) (drawScope.size() >> 32)) - side) / 2.0F;
          float offsetY = (Float.intBitsToFloat((int) (drawScope.size() & 0xffffffffL)) - side) / 2.0F;
          ((GraphicsLayer) drawScope.canvasState().graphicsLayer).translate(offsetX, offsetY);
          try {
              // The 500-unit grid is mapped onto the square, so a side of 300 gives a scale of
              // 0.6.
              float scale = side / 500.0F;
              CanvasState outer = drawScope.canvasState();
              long outerSave = outer.save();
              outer.recorder().begin();
              try {
                  ((GraphicsLayer) outer.graphicsLayer).scale(scale, scale);

                  ClipPath logo = this.clipPath;
                  if (logo == null) {
                      byte index = this.paint.index;
                      BrushPaint brush = this.paint.brush;
                      // paint.index selects the colour, the frame list and the ring pose, so it
                      // must be a valid index into segments, frames and rings alike.
                      long color = ((ColorValue) this.segments.get(index)).value;
                      // The two tinted shapes use alpha 0.1 and 0.2 multiplied by alphaScale,
                      // while the later shapes use fixed alpha values.
                      DrawScope.drawShape(drawScope, brush, color, 0.1F * alphaScale, this.strokePaint, 48);
                      DrawScope.drawShape(drawScope, brush, color, 0.2F * alphaScale, this.fillPaint, 48);
                      ((GraphicsLayer) drawScope.canvasState().graphicsLayer).translate(0.0F, 3.5F);
                      try {
                          DrawScope.drawShape(drawScope, brush, -59928404530561024L, 0.7F, null, 56);
                      } finally {
                          ((GraphicsLayer) drawScope.canvasState().graphicsLayer).translate(-0.0F, -3.5F);
                      }

                      DrawScope.drawSegments(drawScope, brush, (Pose) ((List) this.frames.get(index)).get(this.paint.item), null, 60);
                      CanvasState inner = drawScope.canvasState();
                      // The mask pose is drawn inside its own save after the brush is recorded on
                      // the inner canvas, and restoreTo returns to this save before the rings are
                      // drawn.
                      long innerSave = inner.save();
                      inner.recorder().begin();
                      try {
                          ((CanvasState) ((GraphicsLayer) inner.graphicsLayer).canvas).recorder().record(brush);
                          DrawScope.drawSegments(drawScope, this.mask, this.pose, null, 60);
                      } finally {
                          inner.recorder().end();
                          inner.restoreTo(innerSave);
                      }

                      DrawScope.drawSegments(drawScope, brush, (Pose) this.rings.get(index), this.shadowPaint, 48);
                      DrawScope.drawShape(drawScope, brush, -4294967296L, 0.46F, this.overlayPaint, 48);
                  } else {
                      BrushPaint brush = this.paint.brush;
                      CanvasState inner = drawScope.canvasState();
                      long innerSave = inner.save();
                      inner.recorder().begin();
                      try {
                          ((CanvasState) ((GraphicsLayer) inner.graphicsLayer).canvas).recorder().record(brush);
                          SplashWaveKt.drawLogo(drawScope, logo);
                      } finally {
                          inner.recorder().end();
                          inner.restoreTo(innerSave);
                      }
                  }
              } finally {
                  outer.recorder().end();
                  outer.restoreTo(outerSave);
              }
          } finally {
              ((GraphicsLayer) drawScope.canvasState().graphicsLayer).translate(-offsetX, -offsetY);
          }
      }
      // The result carries no data; the drawing itself is the effect.
      return Unit.INSTANCE;
   }
}
