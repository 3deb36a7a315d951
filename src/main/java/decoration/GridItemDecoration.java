package decoration;

import app.decoration.GridSpaceItemDecoration;

/**
 * Even gaps of spacing between the cells of the list's grid; see GridSpaceItemDecoration.
 */
public class GridItemDecoration extends GridSpaceItemDecoration {
    public GridItemDecoration(int spacing, boolean includeEdge) {
        super(spacing, includeEdge);
    }
}
