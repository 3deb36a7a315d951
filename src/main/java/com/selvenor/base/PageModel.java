package com.selvenor.base;

import java.util.List;

/**
 * One page of a paged list, the data of a Result: the rows of this page.
 */
public class PageModel<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
