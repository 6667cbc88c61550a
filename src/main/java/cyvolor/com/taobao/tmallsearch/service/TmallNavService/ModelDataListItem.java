/*
 * One entry in a Model's list, holding color, id, name, pic and url strings.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;


public @ResponseField class ModelDataListItem{
	/**
	 * color 
	 */
	public String color;
	/**
	 * id 
	 */
	public String id;
	/**
	 * name 
	 */
	public String name;
	/**
	 * pic 
	 */
	public String pic;
	/**
	 * url 
	 */
	public String url;
}
