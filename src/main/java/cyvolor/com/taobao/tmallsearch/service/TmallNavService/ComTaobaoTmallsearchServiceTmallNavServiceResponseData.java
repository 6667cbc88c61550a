/*
 * Nav payload split into the main block, the side block and a version string ver.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import mtopsdk.mtop.domain.IMTOPDataObject;


public @ResponseField class ComTaobaoTmallsearchServiceTmallNavServiceResponseData implements IMTOPDataObject{

	public MainBlock mainBlock;
	public SideBlock sideBlock;
	public String ver;
}
