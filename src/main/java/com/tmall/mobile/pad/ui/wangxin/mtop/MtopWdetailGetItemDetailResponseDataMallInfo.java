/*
 * Mall-info part of the detail payload. It holds two untyped id maps, an all-areas flag, a service
 * flag and a list of sold areas, with direct getters and setters.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseDataMallInfo implements IMTOPDataObject{
    public boolean isAllAreaSold() {
        return allAreaSold;
    }
    public void setAllAreaSold(boolean allAreaSold) {
        this.allAreaSold = allAreaSold;
    }
    public boolean isHasService() {
        return hasService;
    }
    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }
    /**
     * Both id maps are typed Object. Callers must check and cast what they read, and each map is
     * null until set.
     */
    public Object getSerIdMap() {
        return serIdMap;
    }
    public void setSerIdMap(Object serIdMap) {
        this.serIdMap = serIdMap;
    }
    /**
     * Returns the live sold-areas list, which starts empty rather than null.
     */
    public List<MtopWdetailGetItemDetailResponseDataMallInfoSoldAreas> getSoldAreas() {
        return soldAreas;
    }
    public void setSoldAreas(List<MtopWdetailGetItemDetailResponseDataMallInfoSoldAreas> soldAreas) {
        this.soldAreas = soldAreas;
    }
    public Object getUniqIdMap() {
        return uniqIdMap;
    }
    public void setUniqIdMap(Object uniqIdMap) {
        this.uniqIdMap = uniqIdMap;
    }
        private Object serIdMap;
	private Object uniqIdMap;
	/**
	 * Both flags default to false when not set.
	 */
	private boolean allAreaSold = false;
	private boolean hasService = false;
	private List<MtopWdetailGetItemDetailResponseDataMallInfoSoldAreas> soldAreas = new ArrayList<MtopWdetailGetItemDetailResponseDataMallInfoSoldAreas>();
	
}
