/*
 * Describes a shape whose outline is built from density, layout direction and fonts. The kind
 * byte, set by whichever constructor runs, selects RectangleOutline for 0 or RoundedOutline for 1,
 * and each is given this shape to read its fields from.
 */
package unnamed;

public final class RectangleShape implements ShapeFactory {
 public final byte kind;
 public final String label;
 public final Object extent;
 public final Point position;
 public final boolean clip;
 public final Offset anchor;

 /**
  * Kind 0 stores a Size in extent, which toString casts back when printing.
  */
 public RectangleShape(String str, Point topLeft, Size size, Offset rotation, boolean forceUpscale) {
  this.kind = (byte) 0;
  this.label = str;
  this.position = topLeft;
  this.extent = size;
  this.anchor = rotation;
  this.clip = forceUpscale;
 }

 @Override
 public final ShapeOutline createOutline(LayoutDensity layoutDensity, LayoutDirection layoutDirection, FontSet fontSet) {
  switch (this.kind) {
   case 0:
    return new RectangleOutline(layoutDensity, fontSet, this);
   default:
    return new RoundedOutline(layoutDensity, fontSet, this);
  }
 }

 @Override
 public final String toString() {
  switch (this.kind) {
   case 0:
    return "RectangleShape{position=" + this.position + ", size=" + ((Size) this.extent) + "}";
   default:
    return super.toString();
  }
 }

 /**
  * Kind 1 stores a ShapeExtent in extent, and toString falls back to Object's default for this
  * kind.
  */
 public RectangleShape(String className, Offset cornerRadius, Offset size, ShapeExtent bevelSize, boolean positionInsideShadow) {
  this.kind = (byte) 1;
  this.label = className;
  this.anchor = cornerRadius;
  this.position = size;
  this.extent = bevelSize;
  this.clip = positionInsideShadow;
 }
}
