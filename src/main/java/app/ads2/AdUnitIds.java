package app.ads2;

public final class AdUnitIds {

  public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

  public static String rewardAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

  /**
   * Flags are single-letter strings, and showRewardAds and showAds share "T".
   */
  public static String showRewardAds = "T";

  public static String showAds = "T";

  /**
   * Holds the remote or saved "showBannerAds" value: "T" shows banners, and the shipped "F"
   * keeps them off.
   */
  public static String showBannerAds = "F";
}
