/*
 * Holds the counters for one page of a paged result: total items, current page, page count and
 * page size.
 */
package com.garnoren.model;

import java.io.Serializable;

public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * 当前页
     */
    public int currentPage;

    /**
     * 总页数
     */
    public int pageCount;

    public int perPage;

    @Override
    public String toString() {
        // perPage is not included in this text.
        return "totalCout:" + totalCount + " currentPage:" + currentPage
                + " pageCount" + pageCount;
    }
}
