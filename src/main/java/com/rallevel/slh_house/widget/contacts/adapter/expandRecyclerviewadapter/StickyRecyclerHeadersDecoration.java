package com.rallevel.slh_house.widget.contacts.adapter.expandRecyclerviewadapter;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Sticky section headers for a vertical list; the drawing and header caching are the served
 * UltimateRecyclerView decoration's. The adapter gives each row a header id (rows with the same id
 * share one header) and builds and binds the header views.
 */
public class StickyRecyclerHeadersDecoration extends com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration {

    /**
     * Adds nothing to the library class; it only gives it a name in this package.
     */
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
