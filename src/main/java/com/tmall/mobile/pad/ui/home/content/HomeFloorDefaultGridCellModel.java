/*
 * Holds one grid cell of a home floor, read from a fastjson object. The constructor walks the key
 * set and assigns each recognised key with a direct cast to String or Integer. Each key sits in
 * its own try, so a failed cast or unboxing skips only that field, which keeps its default of an
 * empty string or 0. The getters and setters read and write those fields with no checks. The
 * bannerUrl field is reached through getBackUrl and setBackUrl.
 */
package com.tmall.mobile.pad.ui.home.content;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class HomeFloorDefaultGridCellModel {
    private String reserved = "";
    private String desc = "";
    private String entityType = "";
    private String reservedTwo = "";
    private String id = "";
    private String img = "";
    private String link = "";
    private String name = "";
    private String scm = "";
    private String backCover  = "";
    private String bannerUrl  = "";
    private String coverForPadUrl  = "";
    private String introForPad  = "";
    /**
     * Filled only when the textBg value is an Integer. A string, a Long or a null leaves 0.
     */
    private int textBg = 0;
    private String title = "";
    /**
     * Same rule as textBg: only an Integer value replaces the default 0.
     */
    private int topicContentId = 0;
    private String updateTime  = "";

    public HomeFloorDefaultGridCellModel(JSONObject obj){
        Set<String> keySet = obj.keySet();
        // Each key writes at most one field, so the iteration order of the key set does not affect
        // the result.
        for (String key: keySet) {
            try {
                Object value = obj.get(key);
                switch (key) {
                    case "desc":
                        // A null value passes the String cast and is stored as null, replacing the
                        // empty default. The same holds for every String case below.
                        this.desc = (String) value;
                        break;
                    case "link":
                        this.link = (String) value;
                        break;
                    case "img":
                        this.img = (String) value;
                        break;
                    case "name":
                        this.name = (String) value;
                        break;
                    case "scm":
                        this.scm = (String) value;
                        break;
                    case "entityType":
                        this.entityType = (String)value;
                        break;
                    case "id":
                        this.id = (String)value;
                        break;
                    case "backCover":
                        this.backCover = (String)value;
                        break;
                    case "bannerUrl":
                        this.bannerUrl = (String) value;
                        break;
                    case "coverForPadUrl":
                        this.coverForPadUrl = (String) value;
                        break;
                    case "introForPad":
                        this.introForPad = (String) value;
                        break;
                    case "textBg":
                        // Unboxing a null Integer throws NullPointerException, and a non-Integer
                        // value throws ClassCastException. The broad catch below absorbs both.
                        this.textBg = (Integer) value;
                        break;
                    case "title":
                        this.title = (String) value;
                        break;
                    case "topicContentId":
                        this.topicContentId = (Integer) value;
                        break;
                    case "updateTime":
                        this.updateTime = (String) value;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setId(String id) { this.id = id; }

    public void setBackCover(String backCover) { this.backCover = backCover; }

    /**
     * Writes bannerUrl, the field the constructor fills from the bannerUrl key.
     */
    public void setBackUrl(String bannerUrl) { this.bannerUrl = bannerUrl; }

    public void setCoverForPadUrl(String coverForPadUrl) { this.coverForPadUrl = coverForPadUrl; }

    public void setIntroForPad(String introForPad) { this.introForPad = introForPad; }

    public void setTextBg(int textBg) { this.textBg = textBg; }

    public void setTitle(String title) { this.title = title; }

    public void setTopicContentId(int topicContentId) { this.topicContentId = topicContentId; }

    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    public String getDesc() {
        return this.desc;
    }

    public String getLink() {
        return this.link;
    }

    public String getImg() {
        return this.img;
    }

    public String getName() {
        return this.name;
    }

    public String getScm() {
        return this.scm;
    }

    public String getEntityType() {
        return this.entityType;
    }

    public String getId() { return  this.id; }

    public String getBackCover() { return this.backCover; }

    /**
     * Returns bannerUrl, despite the BackUrl name.
     */
    public String getBackUrl() { return this.bannerUrl; }
    public String getCoverForPadUrl() { return this.coverForPadUrl;}
    public String getIntroForPad() { return this.introForPad; }
    public int getTextBg() { return this.textBg; }
    public String getTitle() { return this.title; }
    public int getTopicContentId() { return  this.topicContentId; }
    public String getUpdateTime() { return this.updateTime; }
}
