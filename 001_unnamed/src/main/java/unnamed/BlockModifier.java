/*
 * Modifier element that wraps one SuspendFunction1 block. createBuilder sets mergeDescendants on a
 * new BlockBuilder before running the block, so the block can still change it. createNode and
 * updateNode place the same block into a BlockNodeImpl. Equality is by block identity, and
 * hashCode matches it by adding a constant to the block's hash.
 */
package unnamed;

public final class BlockModifier extends BaseModifier implements ModifierFactory {
   public final SuspendFunction1 block;

   public BlockModifier(SuspendFunction1 block) {
      super();
      this.block = block;
   }

   @Override
   public final BlockBuilder createBuilder() {
      BlockBuilder builder = new BlockBuilder();
      builder.mergeDescendants = true;
      this.block.invoke(builder);
      return builder;
   }

   @Override
   public final BlockNode createNode() {
      return new BlockNodeImpl(true, false, this.block);
   }

   @Override
   public final int hashCode() {
      return block.hashCode() + 38161;
   }

   @Override
   public final void updateNode(BlockNode node) {
      BlockNodeImpl impl = (BlockNodeImpl) node;
      // An update forces mergeDescendants back to true, matching the true passed to the node
      // constructor in createNode.
      impl.mergeDescendants = true;
      impl.block = this.block;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BlockModifier)) {
         return false;
      } else {
         SuspendFunction1 otherBlock = ((BlockModifier) other).block;
         SuspendFunction1 ownBlock = this.block;
         // This is reference comparison, so two modifiers holding distinct block objects are
         // unequal even when the blocks behave the same.
         return ownBlock == otherBlock ? true : false;
      }
   }
}
