/*
 * Carries an app signature value, a set of check points and a package blacklist. toBundle copies
 * all three into a new Bundle, using keys that match the field names exactly.
 */
package com.gallafen.zuhao.entity.fastlogin;

import android.os.Bundle;

import com.gallafen.base.utils.BundleBuilder;

public class CheckConfig {

  public String appSignValue;

  public String[] checkPoint;

  /**
   * 黑名单列表
   */
  public String[] packageBlackList;

  public Bundle toBundle() {
    BundleBuilder builder = new BundleBuilder();
    builder.putString("appSignValue",appSignValue);
    builder.putStringArray("checkPoint",checkPoint);
    builder.putStringArray("packageBlackList",packageBlackList);
    return builder.getBundle();
  }
}
