/*
 * BaseOutDo subclass that carries the parsed nav payload in a single data field, read through
 * getData and assigned through setData.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoTmallsearchServiceTmallNavServiceResponse extends BaseOutDo{

    private ComTaobaoTmallsearchServiceTmallNavServiceResponseData data;

    public ComTaobaoTmallsearchServiceTmallNavServiceResponseData getData() {
		return this.data;
	}
	
	public void setData(ComTaobaoTmallsearchServiceTmallNavServiceResponseData data) {
		this.data = data;
	}

}
