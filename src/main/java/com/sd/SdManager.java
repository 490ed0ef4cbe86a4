/*
 * Holds app-wide settings in one instance that is created eagerly and reached through getInstance.
 * Each value is a plain field with a getter and a setter. Until a setter runs, the context is
 * null, the logo is 0 and both flags are false.
 */
package com.sd;

import android.content.Context;

public class SdManager {

  // 外部传入
  private Context context;
  private int logo;
  private boolean debug;// debug模式
  private boolean isLog;// log
  private static SdManager sdManager = new SdManager();

  private SdManager() {}

  public static SdManager getInstance() {
    return sdManager;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public void setLogo(int logo) {
    this.logo = logo;
  }

  public int getLogo() {
    return logo;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public boolean isDebug() {
    return debug;
  }

  public void setLogFlag(boolean isLog) {
    this.isLog = isLog;
  }

  public boolean isLog() {
    return isLog;
  }

}
