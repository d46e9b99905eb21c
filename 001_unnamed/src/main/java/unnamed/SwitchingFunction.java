/*
 * A two-argument function whose behaviour is chosen by the kind byte fixed at construction. The
 * fields first and second hold captured objects that each kind casts back to the types it expects.
 * Kinds 1 and 2 work together: kind 1 wraps a kind-2 instance as slot content and measures the
 * result. Kinds 2, 3 and 5 run only when the composer's shouldRun allows, and otherwise skip the
 * group. All kinds except 1 return kotlin.Unit.INSTANCE.
 */
package unnamed;

public final class SwitchingFunction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   /**
    * Selects the branch in invoke; any value above 5 falls to the drawing branch.
    */
   public final byte kind;
   public final Object first;
   public final Object second;

   public SwitchingFunction(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Always builds kind 4, whatever flags holds.
    */
   public SwitchingFunction(LocalValues values, ContentLambda content, int flags) {
      this.kind = 4;
      this.first = values;
      this.second = content;
   }

   @Override
   public final Object invoke(Object input1, Object input2) {
      byte kind = this.kind;
      Object unit = kotlin.Unit.INSTANCE;
      switch(kind) {
      case 0: {
         ItemRegistry registry = (ItemRegistry)this.first;
         sh target = (sh)this.second;
         int index = (Integer)input1;
         Item item = (Item)input2;
         // An item whose key is already in the registry is ignored. Otherwise the target is
         // updated at the index and a unit is sent on its updates channel.
         if (!registry.keys.contains(item.key)) {
            target.update(index, item);
            target.updates.trySend_JP2dKIU(unit);
         }

         return unit;
      }
      case 1: {
         LayoutMeasurer measurer = (LayoutMeasurer)this.first;
         ContentLambda content = (ContentLambda)this.second;
         SlotScope scope = (SlotScope)input1;
         vf0 size = (vf0)input2;
         // Bundles the constraints from size.value with the scope, so the inner kind-2 function
         // can pass both to the content.
         ScopeWithConstraints constrained = new ScopeWithConstraints(scope, size.value);
         SwitchingFunction inner = new SwitchingFunction(content, constrained, (byte)2);
         return measurer.measure(scope, scope.composeSlot(new ContentLambda(-431986394, true, inner)), size.value);
      }
      case 2: {
         ContentLambda content = (ContentLambda)this.first;
         ScopeWithConstraints constrained = (ScopeWithConstraints)this.second;
         ComposerImpl composer = (ComposerImpl)input1;
         int flags = (Integer)input2;
         // The second argument is false only when the low two flag bits are exactly 2. For
         // example, flags 2 gives (0, false), flags 3 gives (1, true) and flags 0 gives (0, true).
         if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            content.invoke(constrained, composer, Integer.valueOf(0));
         } else {
            composer.skipGroup();
         }

         return unit;
      }
      case 3: {
         OwnerView owner = (OwnerView)this.first;
         ContentLambda content = (ContentLambda)this.second;
         ComposerImpl composer = (ComposerImpl)input1;
         int flags = (Integer)input2;
         if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            Class ownerClass = OwnerView.cachedClass;
            LocalsProvider.provideForOwner(owner, content, composer, 8);
         } else {
            composer.skipGroup();
         }

         return unit;
      }
      case 4: {
         LocalValues values = (LocalValues)this.first;
         ContentLambda content = (ContentLambda)this.second;
         ComposerImpl composer = (ComposerImpl)input1;
         // Ignores the incoming second argument; the flags always come from
         // FlagUtils.updateFlags(9).
         LocalsProvider.provideValues(values, content, composer, FlagUtils.updateFlags(9));
         return unit;
      }
      case 5: {
         ActiveState state = (ActiveState)this.first;
         ContentLambda content = (ContentLambda)this.second;
         ComposerImpl composer = (ComposerImpl)input1;
         int flags = (Integer)input2;
         if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            Boolean value = (Boolean)state.active.getValue();
            boolean active = value;
            // If not inserting, no reuse is under way, and the reader sits on an existing group
            // 207 whose stored value differs from the current one, that group is marked as the
            // reuse point before the new group starts.
            if (!composer.inserting && composer.reader.groupKey() == 207 && !ColorResources.areSame(composer.reader.groupAux(), value) && composer.reusingGroup < 0) {
               composer.reusingGroup = composer.reader.current;
               composer.reusing = true;
            }

            composer.startGroup(207, null, 0, value);
            // The result decides, in the inactive case, between skipping the old group and
            // emitting a deactivation.
            boolean valueChanged = composer.changed(active);
            if (active) {
               content.invoke(composer, Integer.valueOf(0));
            } else {
               // Deactivation requires that no nodes have been emitted yet in this group.
               if (composer.nodeCount != 0) {
                  RuntimeErrors.raise("No nodes can be emitted before calling deactivateToEndGroup");
               }

               if (!composer.inserting) {
                  if (!valueChanged) {
                     composer.skipReaderToGroupEnd();
                  } else {
                     GroupReader reader = composer.reader;
                     // The group bounds are captured before skipGroup moves the reader. Pending
                     // operations are realized first so that DEACTIVATE is pushed after them, and
                     // invalidations inside the group range are removed.
                     int groupStart = reader.current;
                     int groupEnd = reader.currentEnd;
                     ChangeRecorder recorder = composer.changeList;
                     recorder.realizeOperations(false);
                     recorder.target.operations.push(OperationKinds.DEACTIVATE);
                     ScriptResultSource.removeRange(composer.invalidations, groupStart, groupEnd);
                     composer.reader.skipGroup();
                  }
               }
            }

            // Reuse mode ends once the reader's parent is the group that started it.
            if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
               composer.reusingGroup = -1;
               composer.reusing = false;
            }

            composer.endGroup(false);
         } else {
            composer.skipGroup();
         }

         return unit;
      }
      default: {
         DrawingNode node = (DrawingNode)this.first;
         DrawBlock block = (DrawBlock)this.second;
         DrawCanvas canvas = (DrawCanvas)input1;
         Layer layer = (Layer)input2;
         NodeRef layoutNode = node.layoutNode;
         // A detached node only gets pendingDraw set. An attached node stores the canvas and
         // layer, then has the reads made by block observed under the node with ON_CHANGED as the
         // change callback.
         if (layoutNode.isAttached()) {
            node.canvas = canvas;
            node.parentLayer = layer;
            ReadObserver snapshotObserver = ((OwnerView)AppContextHolder2.requireOwner(layoutNode)).getSnapshotObserver();
            ReadChangeHandler onChanged = DrawingNode.ON_CHANGED;
            snapshotObserver.observer.observeReads(node, onChanged, block);
            node.pendingDraw = false;
         } else {
            node.pendingDraw = true;
         }

         return unit;
      }
      }
   }
}
