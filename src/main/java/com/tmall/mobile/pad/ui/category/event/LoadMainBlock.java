/*
 * Bus event that carries the main content models, which ContentFragment hands to its adapter.
 */
package com.tmall.mobile.pad.ui.category.event;

import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.Model;

public class LoadMainBlock {
    public List<Model> models;
    public LoadMainBlock(List<Model> models) {
        this.models = models;
    }
}
