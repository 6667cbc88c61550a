/*
 * Holds a shop's description score breakdown as seven string fields, each null until its setter
 * runs. Getters return the stored text unchanged and do no parsing, so any number stays a string
 * for callers to convert.
 */
package cyvolor.mtop.shop.getWapShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Implements IMTOPDataObject, the same interface the response data uses, so an instance can sit in
 * its shopDSRScore field.
 */
public class MtopShopGetWapShopInfoResponseDataShopDSRScore implements IMTOPDataObject{
	/**
	 * Accessors for the four underscore-prefixed fields keep the underscore, as in get_cg and
	 * set_cg.
	 */
	private String _cg=null;
	private String _mg=null;
	private String _serviceScore=null;
	private String _sg=null;
	/**
	 * These three fields use ordinary camel-case accessor names.
	 */
	private String consignmentScore=null;
	private String merchandisScore=null;
	private String sellerGoodPercent=null;
    public String get_cg() {
        return _cg;
    }
    public void set_cg(String _cg) {
        this._cg = _cg;
    }
    public String get_mg() {
        return _mg;
    }
    public void set_mg(String _mg) {
        this._mg = _mg;
    }
    public String get_serviceScore() {
        return _serviceScore;
    }
    public void set_serviceScore(String _serviceScore) {
        this._serviceScore = _serviceScore;
    }
    public String get_sg() {
        return _sg;
    }
    public void set_sg(String _sg) {
        this._sg = _sg;
    }
    public String getConsignmentScore() {
        return consignmentScore;
    }
    public void setConsignmentScore(String consignmentScore) {
        this.consignmentScore = consignmentScore;
    }
    public String getMerchandisScore() {
        return merchandisScore;
    }
    public void setMerchandisScore(String merchandisScore) {
        this.merchandisScore = merchandisScore;
    }
    public String getSellerGoodPercent() {
        return sellerGoodPercent;
    }
    public void setSellerGoodPercent(String sellerGoodPercent) {
        this.sellerGoodPercent = sellerGoodPercent;
    }
    
}
