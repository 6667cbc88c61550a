/*
 * Holds one home banner entry read from an org.json object. The constructor walks every key and
 * copies the known ones into typed fields. A missing, mistyped or unknown key leaves a field at
 * its default: an empty string, 0, or "Other" for entryType. The setters and getters read and
 * write those fields with no checks.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFloorBannerModel{
  private String desc = "";
  private String link = "";
  private String img = "";
  private String name = "";
  private String scm = "";
  private int pos = 0;
  private String trackingParam = "";
  private String reserved = "";
  /**
   * Filled from the JSON key entityType, even though the field and its accessors are named
   * entryType.
   */
  private String entryType = "Other";
  private String id = "";
  private String title = "";

  public HomeFloorBannerModel(JSONObject obj){
    // Logs the whole object at debug level on every construction.
    Log.d("HomeFloorBannerModel", "obj = "+obj.toString());
    Iterator<String> keyIterator = obj.keys();
    // Each key writes at most one field, so the order of keys does not change the result.
    while (keyIterator.hasNext()) {
      String key = keyIterator.next();
      try {
        Object value = obj.get(key);
        // Each value is cast directly. A wrong type, including JSON null, throws
        // ClassCastException, which is caught so the field keeps its default.
        switch(key){
          case "desc":
            this.desc = (String)value;
            break;
          case "link":
            this.link = (String)value;
            break;
          case "img":
            this.img = (String)value;
            if(this.img != null && this.img.startsWith("//")){
              this.img = "http:"+this.img;
            }
            break;
          case "name":
            this.name = (String)value;
            break;
          case "scm":
            this.scm = (String)value;
            break;
          case "_pos_":
            // Only an Integer value is accepted. Any other number or a string throws
            // ClassCastException, and pos stays 0.
            this.pos = ((Integer) value).intValue();
            break;
          case "_s_":
            // The _s_ key is stored as trackingParam and exposed through getS and setS.
            this.trackingParam = (String) value;
            break;
          case "entityType":
            this.entryType = (String)value;
            break;
          case "title":
            this.title = (String)value;
            break;
          case "id":
            this.id = (String)value;
            break;
          default:
            break;
        }
      } catch(JSONException | ClassCastException e){
      }
    }
  }

  public void setDesc(String desc){
    this.desc = desc;
  }

  public void setLink(String link){
    this.link = link;
  }

  public void setImg(String img){
    this.img = img;
  }

  public void setName(String name){
    this.name = name;
  }

  public void setScm(String scm){
    this.scm = scm;
  }

  public void setPos(int pos){
    this.pos = pos;
  }

  public void setS(String trackingParam){
    this.trackingParam = trackingParam;
  }
  public void setEntryType(String entryType){
    this.entryType = entryType;
  }

  public void setId(String id) {
    this.id = id;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getDesc(){
    return this.desc;
  }

  public String getLink(){
    return this.link;
  }

  public String getImg(){
    return this.img;
  }

  public String getName(){
    return this.name;
  }

  public String getScm(){
    return this.scm;
  }

  public int getPos(){
    return this.pos;
  }

  public String getS(){
    return this.trackingParam;
  }

  public String getEntryType(){
    return this.entryType;
  }

  public String getId() {
    return this.id;
  }

  public String getTitle() {
    return this.title;
  }
}
