/*
 * Payload of one footprint page: the entries, a hasMore flag and a click parameter;
 * ContentFragment reads only the entries.
 */
package com.tmall.mobile.pad.ui.footprint.data;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.DataModel;

@DataModel
public class FootprintResponseData implements IMTOPDataObject {
    public List<FootprintItem> footprint = new ArrayList<FootprintItem>();

    public Boolean hasMore;

    public String ctrClickParam;
}
