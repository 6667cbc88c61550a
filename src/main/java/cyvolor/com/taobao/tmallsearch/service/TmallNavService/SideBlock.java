/*
 * Side nav block: a cache string plus a list of SideBlockListItem entries, which starts empty
 * rather than null.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import java.util.ArrayList;
import java.util.List;


public @ResponseField class SideBlock {
	/**
	 * cache 
	 */
	public String cache;
	/**
	 * <b>list的数据</b>
	 */
	public @ResponseField List<SideBlockListItem> list=new ArrayList<SideBlockListItem>();
}
