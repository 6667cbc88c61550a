/*
 * Bus event that carries the side category items, which SideListFragment turns into its list.
 */
package com.tmall.mobile.pad.ui.category.event;

import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

public class LoadSideBlock {
    public List<SideBlockListItem> items;
    public LoadSideBlock(List<SideBlockListItem> items) {
        this.items = items;
    }
}
