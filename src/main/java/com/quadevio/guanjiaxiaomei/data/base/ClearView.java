package com.quadevio.guanjiaxiaomei.data.base;

/**
 * A list view that the presenter can empty before a new first page is loaded.
 */
public interface ClearView extends ILCEView {
    /**
     * Called on a refresh so that first-page rows are not appended to the old ones.
     */
    void clearList();
}
