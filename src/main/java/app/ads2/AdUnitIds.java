package app.ads2;

public final class AdUnitIds {

  public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

  public static String rewardAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

  /**
   * Flags are single-letter strings, and enabledFlag and showFlag share "T".
   */
  public static String enabledFlag = "T";

  public static String showFlag = "T";

  /**
   * Holds the remote or saved "showBannerAds" value: "T" shows banners, and the shipped "F"
   * keeps them off.
   */
  public static String disabledFlag = "F";
}
