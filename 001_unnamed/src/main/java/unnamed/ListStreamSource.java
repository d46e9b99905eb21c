/*
 * Picks a keyframe evaluator for its keyframe list from a type code fixed at construction.
 */
package unnamed;

import java.util.List;

public final class ListStreamSource extends CodedOutput {
    public final byte type2;

    public ListStreamSource(List keyframes, byte type) {
        super(keyframes, (byte)1);
        this.type2 = type;
    }

    @Override
    public final BaseKeyframeEvaluator createEvaluator() {
        // Codes 0 and 2 and any unlisted value give MappedKeyframeEvaluator variants, codes 1, 3
        // and 4 give KeyframeEvaluator variants, and code 5 gives ListKeyframeEvaluator; every
        // call builds a new evaluator over the same list.
        switch (type2) {
            case 0:
                return new MappedKeyframeEvaluator((List) keyframes, (byte)0);
            case 1:
                return new KeyframeEvaluator((List) keyframes, (byte)0);
            case 2:
                return new MappedKeyframeEvaluator((List) keyframes, (byte)1);
            case 3:
                return new KeyframeEvaluator((List) keyframes, (byte)1);
            case 4:
                return new KeyframeEvaluator((List) keyframes, (byte) 2);
            case 5:
                return new ListKeyframeEvaluator((List) keyframes);
            default:
                return new MappedKeyframeEvaluator((List) keyframes, (byte)2);
        }
    }
}
