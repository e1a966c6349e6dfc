/*
 * Carries an upgrade check result: the target version code and name, the download url with its
 * md5, a tips text and flags for forced and wifi-only upgrades. The int flags are read through
 * boolean helpers.
 */
package com.gallafen.zuhao.entity;

public class UpgradeBean {

  /**
   * Kept as an int flag; isForced() is true only when the value is exactly 1, so 0, 2 or -1 all
   * read as not forced.
   */
  private int isForced;

  private int isWifiUp;

  private String md5;

  /**
   * Boxed, so it is null until setNeedUpgrade is called; getNeedUpgrade and isNeedUpgrade both
   * return that same boxed value.
   */
  private Boolean needUpgrade;

  private String tips;

  private String url;

  private int versionCode;

  private String versionName;

  public int getIsForced() {
    return isForced;
  }

  public int getIsWifiUp() {
    return isWifiUp;
  }

  public String getMd5() {
    return md5;
  }

  public Boolean getNeedUpgrade() {
    return needUpgrade;
  }

  public String getTips() {
    return tips;
  }

  public String getUrl() {
    return url;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public boolean isForced() {
    return isForced == 1;
  }

  public Boolean isNeedUpgrade() {
    return needUpgrade;
  }

  /**
   * True only for the value 1, in the same way as isForced.
   */
  public boolean isWifiUp() {
    return isWifiUp == 1;
  }

  public void setIsForced(int isForced) {
    this.isForced = isForced;
  }

  public void setIsWifiUp(int isWifiUp) {
    this.isWifiUp = isWifiUp;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setNeedUpgrade(Boolean needUpgrade) {
    this.needUpgrade = needUpgrade;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }
}
