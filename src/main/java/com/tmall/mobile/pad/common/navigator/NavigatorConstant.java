/*
 * Empty nested interfaces naming the app's navigation destinations, such as cart, shop, item
 * detail, login and the main tab. None of them declares a member, so each is only a named
 * grouping.
 */
package com.tmall.mobile.pad.common.navigator;

public interface NavigatorConstant {

    interface Debug {
    }

    interface Settings {
    }

    interface Feedback {
    }

    interface WangxinSessionList {
    }

    interface WangxinSession {
    }

    interface Footprint {
    }

    interface Cart {
    }

    interface Purchase {
    }

    interface MyTmall {
    }

    interface WebView {
    }

    interface Searching {
    }

    interface SearchItem {
    }

    interface ItemDetail {
    }

    interface ShopSearch {
    }

    interface CollectItem {
    }

    interface CollectShop {
    }

    interface Shop {
    }

    interface Logout {
    }

    interface Login {
    }

    interface Scan {
    }

    interface Category {
    }

    interface MainTab {
    }

}
