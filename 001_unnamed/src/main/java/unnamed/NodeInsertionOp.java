/*
 * Reads a record array, a holder and a fixup list from context slots 1, 0 and 2, and applies the
 * fixups' handler inside a save begun on the records. The save is finished with false and the
 * error rethrown if the handler throws. Otherwise it is finished with true, and only then is the
 * holder's node inserted into the canvas.
 */
package unnamed;

public final class NodeInsertionOp extends ModifierNodeBase {

    public static final NodeInsertionOp DEFAULT = new NodeInsertionOp(0, 3, 1);

    public NodeInsertionOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void apply(TextLayoutContext context, PaintInfo paintInfo, final CanvasRef canvas, SpanBounds bounds, ItemSource source) {
        PackedRecordArray records = (PackedRecordArray) context.getSlot(1);
        ElementHolder holder = (ElementHolder) context.getSlot(0);
        FixupList fixups = (FixupList) context.getSlot(2);
        final CanvasRef saved = records.beginSave();

        try {
            PairHolder pair;
            if (source != null) {
                pair = new PairHolder(source, canvas, (byte) 6, false);
            } else {
                pair = null;
            }

            if (!fixups.queue.hasPendingOperations()) {
                CanvasDrawer.log("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }

            fixups.handler.apply(paintInfo, saved, bounds, pair);
        } catch (Throwable e) {
            saved.finish(false);
            throw e;
        }

        saved.finish(true);
        // Insertion uses the holder's index within records, bracketed by beginNode and endNode.
        canvas.beginNode();

        canvas.insertNode(records, records.indexOf(holder));
        canvas.endNode();
    }

}
