/*
 * One main-block entry with cache, id, name and type strings, plus its item list, which starts
 * empty rather than null.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import java.util.ArrayList;
import java.util.List;


public @ResponseField class Model{
	/**
	 * cache 
	 */
	public String cache;
	/**
	 * id 
	 */
	public String id;
	/**
	 * name 
	 */
	public String name;
	/**
	 * type 
	 */
	public String type;
	/**
	 * list 
	 */
	public List<ModelDataListItem> list=new ArrayList<ModelDataListItem>();
}
