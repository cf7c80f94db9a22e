/*
 * Holds one resource entry as a Serializable bean: title, subtitle, link, image, a show count and
 * an int type. Gson can map its Expose-marked fields, and the class also defines int codes and two
 * string keys.
 */
package com.ali.yulebao.net.pojo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ResourceTypeInfo implements Serializable {

  /**
   * The codes form two ranges, 0 to 5 and 101 to 103. RESOURCE_UNKNOWN lies outside both, at 9999.
   */
  public static final int RESOURCE_PROJECT = 0;
  public static final int RESOURCE_WELFARE = 1;
  public static final int RESOURCE_DREAM = 2;
  public static final int RESOURCE_STAR = 3;
  public static final int RESOURCE_NEWS = 4;
  public static final int RESOURCE_TOPIC = 5;
  public static final int RESOURCE_MINE = 101;
  public static final int RESOURCE_HOME = 102;
  public static final int RESOURCE_H5_PAGE = 103;

  public static final int RESOURCE_UNKNOWN = 9999;

  public static final int DEFAULT_RESOURCE_ID = 0;
  public static final String EXTRA_RES_TYPE = "resource_type";
  public static final String EXTRA_RES_ID = "resource_id";


  /**
   * A fixed value keeps serialized instances readable after compatible changes to the class.
   */
  private static final long serialVersionUID = 2738131612357811472L;
  /**
   * Expose only takes effect when Gson is built with excludeFieldsWithoutExposeAnnotation. In that
   * case only these six fields are mapped.
   */
  @Expose
  private String title;
  @Expose
  private String subTitle;
  @Expose
  private String linkUrl;
  @Expose
  private String imageUrl;
  @Expose
  private int appShowNum;
  @Expose
  private int type;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getAppShowNum() {
    return appShowNum;
  }

  public void setAppShowNum(int appShowNum) {
    this.appShowNum = appShowNum;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Joins type, title and subTitle with hyphens inside braces. For example, type 3, title A and a
   * null subTitle give {3-A-null}. linkUrl, imageUrl and appShowNum are left out.
   */
  public String toString() {
    return "{" +
        type + "-" +
        title + "-" +
        subTitle + "}";
  }
}
