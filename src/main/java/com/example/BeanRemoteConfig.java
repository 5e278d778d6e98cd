/*
 * Plain mutable holder of public int and String settings with no behaviour; whatever fills it sets
 * the fields directly.
 */
package com.example;

public class BeanRemoteConfig {
  public int normalClickInterval;
  public int miniGameClickInterval;
  public int nativeIntervalTime;//原生间隔时间
  public int br;
  public int nBannerFsr;
  public int nCommonFsr;
  public String nBannerIdList;
  public String nCommonIdList;
  public String nBackupIdList;
  public String iC;
  public int aev;

}
