/*
 * Event that carries the hot keyword list built by SearchKeywordBiz.
 */
package com.tmall.mobile.pad.ui.search.event;

import java.util.List;

public class KeywordsRefreshedEvent {

    public List<String> keywords;

}
