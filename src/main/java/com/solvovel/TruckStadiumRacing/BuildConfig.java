package com.solvovel.TruckStadiumRacing;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
