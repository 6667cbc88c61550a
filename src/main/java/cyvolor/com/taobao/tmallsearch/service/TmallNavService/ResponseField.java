package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

public @interface ResponseField {
}
