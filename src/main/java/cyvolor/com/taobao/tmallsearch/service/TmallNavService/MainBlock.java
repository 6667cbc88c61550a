/*
 * Main nav block holding the models list, which starts empty rather than null.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import java.util.ArrayList;
import java.util.List;


public @ResponseField class MainBlock {
	/**
	 * <b>models的数据</b>
	 */
	public List<Model> models=new ArrayList<Model>();
}
