/*
 * Item decoration whose onDraw acts only when the RecyclerView has both a GridAdapter and a
 * GridLayoutManager; with any other adapter or layout manager it draws nothing and returns.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends BaseItemDecoration {
   @Override
   public final void onDraw(Canvas canvas, RecyclerView view) {
      if (view.getAdapter() instanceof GridAdapter && view.getLayoutManager() instanceof GridLayoutManager) {
         GridAdapter adapter = (GridAdapter)view.getAdapter();
         GridLayoutManager layoutManager = (GridLayoutManager)view.getLayoutManager();
         throw null;
      }
   }
}
