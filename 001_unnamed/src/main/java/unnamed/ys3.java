/*
 * Maps state sets to kh0 values the way a state list does: a appends a state spec with its value,
 * c returns the value of the first spec that matches the given states, and d fills the table from
 * item elements of an XML resource. The parallel arrays c and d hold a spec and its value at the
 * same index, a is the entry count, and b keeps a fallback value.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import com.selvirio.vpn.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ys3 {
    public int a;
    public kh0 b;
    public int[][] c = new int[10][];
    public kh0[] d = new kh0[10];

    public static ys3 b(kh0 kh) {
        ys3 ys = new ys3();
        ys.a(StateSet.WILD_CARD, kh);
        return ys;
    }

    public final void a(int[] is, kh0 b) {
        int a = this.a;
        // The first entry, or any entry with an empty spec, also becomes the fallback returned
        // when nothing matches.
        if (a == 0 || is.length == 0) {
            this.b = b;
        }
        int[][] c = this.c;
        // Both arrays grow together by 10 slots once full, so index a stays valid in each.
        if (a >= c.length) {
            int i = a + 10;
            int[][] is1 = new int[i][];
            System.arraycopy(c, 0, is1, 0, a);
            this.c = is1;
            kh0[] khs = new kh0[i];
            System.arraycopy(d, 0, khs, 0, a);
            d = khs;
        }
        int[][] c1 = this.c;
        int a1 = this.a;
        c1[a1] = is;
        d[a1] = b;
        this.a = a1 + 1;
    }

    public final kh0 c(int[] is) {
        int[][] c = this.c;
        int i = 0;
        int i1 = 0;
        int i2;
        while (true) {
            int a = this.a;
            i2 = -1;
            if (i1 >= a) {
                i1 = -1;
                break;
            }
            if (StateSet.stateSetMatches(c[i1], is)) {
                break;
            }
            i1++;
        }
        // With no direct match, the first entry that matches StateSet.WILD_CARD is used; if none
        // does, b is returned.
        if (i1 < 0) {
            int[] is1 = StateSet.WILD_CARD;
            int[][] c1 = this.c;
            for (; i < this.a; i++) {
                if (StateSet.stateSetMatches(c1[i], is1)) {
                    i2 = i;
                    break;
                }
            }
            i1 = i2;
        }
        if (i1 < 0) {
            return b;
        }
        return d[i1];
    }

    public final void d(Context context, XmlResourceParser parser, AttributeSet set, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        int i = parser.getDepth() + 1;
        while (true) {
            int next = parser.next();
            // Event 1 is END_DOCUMENT and 3 is END_TAG in XmlPullParser; an end tag above the
            // start depth ends this element.
            if (next == 1) {
                return;
            }
            int depth = parser.getDepth();
            if (depth < i && next == 3) {
                break;
            }
            // Only item start tags that are direct children, at depth i, are read; deeper tags are
            // skipped.
            if (next == 2 && depth <= i && parser.getName().equals("item")) {
                Resources resources = context.getResources();
                int[] is = g33.F;
                TypedArray array;
                if (theme == null) {
                    array = resources.obtainAttributes(set, is);
                } else {
                    array = theme.obtainStyledAttributes(set, is, 0, 0);
                }
                kh0 kh = wl3.i(array, 5, new l(0.0F));
                array.recycle();
                int attributeCount = set.getAttributeCount();
                int[] is1 = new int[attributeCount];
                int i1 = 0;
                for (int i2 = 0; i2 < attributeCount; i2++) {
                    int attributeNameResource = set.getAttributeNameResource(i2);
                    // Every attribute except cornerSize joins the spec, negated when its boolean
                    // value is false; e.g. state_pressed true and state_checked false give
                    // {pressed, -checked}.
                    if (attributeNameResource != R.attr.cornerSize) {
                        int i3 = i1 + 1;
                        if (!set.getAttributeBooleanValue(i2, false)) {
                            attributeNameResource = -attributeNameResource;
                        }
                        is1[i1] = attributeNameResource;
                        i1 = i3;
                    }
                }
                a(StateSet.trimStateSet(is1, i1), kh);
            }
        }
    }
}
