/*
 * Groups seven final nested classes under one outer class; none of them declares any member.
 */
package com.tmall.mobile.pad.ui.detail.helper;

public class DetailConstant {

	public static final class Rate {
	}

	public static final class BuyAction {
	}

	public static final class Signs {
	}

	public static final class Taobao {
	}
	
	public static final class Intents {
	}

	public static final class RequestOption {
	}

	public static final class Message {
	}

}
