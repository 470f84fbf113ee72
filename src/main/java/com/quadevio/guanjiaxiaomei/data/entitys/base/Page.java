/*
 * Wraps one page of results of any type T with its page number, a more-pages flag and a total
 * count.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.base;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable{
    public int pageNum;
    public int hasNextPage;
    public List<T> data;
    public int count;

    public Page() {
    }

    /**
     * Leaves count at zero; set it separately when a total is known.
     */
    public Page(int pageNum, int hasNextPage, List<T> data) {
        this.pageNum = pageNum;
        this.hasNextPage = hasNextPage;
        this.data = data;
    }
}
