/* Switch tables from Paint.Cap and Paint.Join ordinals to case numbers 1..3. */
package unnamed;

import android.graphics.Paint;

public final class StrokeMaps {
    /** Indexed by Paint.Cap ordinal: BUTT 1, ROUND 2, SQUARE 3. */
    public static final int[] $SwitchMap$android$graphics$Paint$Style = new int[Paint.Cap.values().length];
    /** Indexed by Paint.Join ordinal: MITER 1, BEVEL 2, ROUND 3. */
    public static final int[] $SwitchMap$android$graphics$Paint$Join = new int[Paint.Join.values().length];

    static {
        $SwitchMap$android$graphics$Paint$Style[Paint.Cap.BUTT.ordinal()] = 1;
        $SwitchMap$android$graphics$Paint$Style[Paint.Cap.ROUND.ordinal()] = 2;
        $SwitchMap$android$graphics$Paint$Style[Paint.Cap.SQUARE.ordinal()] = 3;
        $SwitchMap$android$graphics$Paint$Join[Paint.Join.MITER.ordinal()] = 1;
        $SwitchMap$android$graphics$Paint$Join[Paint.Join.BEVEL.ordinal()] = 2;
        $SwitchMap$android$graphics$Paint$Join[Paint.Join.ROUND.ordinal()] = 3;
    }

    private StrokeMaps() {
    }
}
