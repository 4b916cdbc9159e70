/*
 * Spaces RecyclerView items: every item gets a right and bottom gap, and only the item at adapter
 * position 0 also gets a left and top gap, so neighbouring items are separated by one gap rather
 * than two.
 */
package app.credits;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int verticalSpacing, horizontalSpacing;

    public SpaceItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = horizontalSpacing;
        outRect.bottom = verticalSpacing;

        // Views being removed report NO_POSITION (-1) and get no leading gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = horizontalSpacing;
            outRect.top = verticalSpacing;
        }
    }
}
