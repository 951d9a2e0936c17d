package com.newrelic.agent.strings;

/**
 * Platform is an enumeration of supported mobile platforms.
 */
public final class Platform {
  private Platform() { }
  public static final byte ANDROID = 0;
  public static final byte IOS = 1;
  public static final byte TVOS = 2;

  public static final String[] platformNames = {
    "Android",
    "iOS",
    "tvOS",
  };

  /**
   * e must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException. The constants
   * above must keep the same order as platformNames.
   */
  public static String name(int e) { return platformNames[e]; }
}
