/*
 * Holds the app-wide state for one rewarded ad and one banner ad in static fields, and drives
 * their loading and showing. startRewardFlow and loadAds resolve the reward unit id, create the
 * rewarded ad instance if needed, start a banner load, then register a RewardAdListener and
 * request a reward load. That listener's callbacks later call back into isRewardAdLoaded,
 * showRewardAd and loadRewardAd, so the fields here are shared between both classes. Unit ids come
 * from preferences, falling back to AdUnitIds, and are read once and then cached. Calls on the
 * rewarded ad's delegate hold its lock field c, and remote call failures are logged and swallowed.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

import app.splash.config.NavigationPopups;
import app.ads2.AdUnitIds;
import app.ads2.Prefs;
import app.screen.actions.IgnoreBooleanAction;
import app.screen.actions.NoOpAction;

import g.c.b.a.a.c;
import g.c.b.a.a.d;
import g.c.b.a.a.e_2;
import g.c.b.a.f.a.i5;
import g.c.b.a.f.a.q00;
import g.c.b.a.f.a.s00;
import g.c.b.a.f.a.t5;
import g.c.b.a.f.a.u20;
import g.c.b.a.f.a.u5;
import g.c.b.a.f.a.w5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;

public final class AdManager {
   /**
    * Set true by the listener's reward callback and cleared when a show starts, on load and on
    * load failure; read when the ad closes to decide whether onEarned runs.
    */
   public static boolean rewardEarned;
   /**
    * Consecutive reward load failures: RewardAdListener retries while this is below 2 and then
    * resets it to 0; startRewardFlow and a successful load also reset it.
    */
   public static int rewardAttempts;
   public static w5 rewardedAd;
   public static String rewardAdUnitId;
   /**
    * Preference key that receives the time of the last reward; each flow replaces it with its own
    * key.
    */
   public static String lastShownKey;
   public static e_2 bannerAd;
   /**
    * Set by BannerAdListener, true on a successful load and false on failure; while true,
    * loadBannerAd returns at once, so a loaded banner is never rebuilt.
    */
   public static boolean bannerLoaded;
   public static String bannerAdUnitId;
   public static final AdManager instance;

   /**
    * The stored value under PREF_ADMOB_REWARD_AD_ID wins; AdUnitIds.rewardAdUnitId is used when
    * there are no prefs or the stored value is null. Once set, the cached id stays even if the
    * preference changes later.
    */
   public final void loadRewardAdUnitId() {
      if (rewardAdUnitId == null) {
         String adUnitId = AdUnitIds.rewardAdUnitId;
         SharedPreferences preferences = Prefs.prefs;
         if (preferences != null) {
            String stored = preferences.getString("PREF_ADMOB_REWARD_AD_ID", adUnitId);
            if (stored != null) {
               adUnitId = stored;
            }
         }
         rewardAdUnitId = adUnitId;
      }
   }

   /**
    * True only when an ad instance exists, it has a delegate, and the delegate's G0 returns true;
    * a RemoteException counts as not loaded.
    */
   public final boolean isRewardAdLoaded() {
      w5 ad = rewardedAd;
      boolean loaded = false;
      if (ad != null) {
         synchronized (ad.c) {
            i5 delegate = ad.a;
            boolean ready;
            if (delegate != null) {
               try {
                  ready = delegate.G0();
               } catch (RemoteException exception) {
                  g.c.b.a.b.a.s1("#007 Could not call remote method.", exception);
                  ready = false;
               }
            } else {
               ready = false;
            }

            if (ready) {
               loaded = true;
            }
         }
      }

      return loaded;
   }

   /**
    * With an existing ad, two steps run under the ad's lock: a given callback is stored in holder
    * d and passed to the delegate through Q, then a request is sent with the current unit id
    * through e1. Passing null keeps the listener set earlier, which is how RewardAdListener
    * reloads after a close or failure.
    */
   public final void loadRewardAd(DoubleTapLockApplication application, g.c.b.a.a.p.a loadingCallback) {
      this.loadRewardAdUnitId();

      w5 ad = rewardedAd;
      if (ad != null) {
         if (loadingCallback != null) {
            synchronized (ad.c) {
               t5 listenerHolder = ad.d;
               listenerHolder.c = loadingCallback;
               i5 delegate = ad.a;
               if (delegate != null) {
                  try {
                     delegate.Q(listenerHolder);
                  } catch (RemoteException exception) {
                     g.c.b.a.b.a.s1("#007 Could not call remote method.", exception);
                  }
               }
            }
         }

         String adUnitId = rewardAdUnitId;
         c request = (new c.a()).a();
         u20 requestParcel = request.a;
         synchronized (ad.c) {
            i5 delegate = ad.a;
            if (delegate != null) {
               try {
                  q00 parcel = s00.a(ad.b, requestParcel);
                  delegate.e1(new u5(parcel, adUnitId));
               } catch (RemoteException exception) {
                  g.c.b.a.b.a.s1("#007 Could not call remote method.", exception);
               }
            }
         }
      } else {
         // Only creates the ad instance; nothing is loaded on this call.
         rewardedAd = NavigationPopups.getMobileAdsClient(application.getApplicationContext());
      }
   }

   public final void loadBannerAd(DoubleTapLockApplication application) {
      try {
         // Any casing of "F" turns banners off; any other value, null included, lets loading go
         // on.
         if (StringsKt.equals(AdUnitIds.showBannerAds, "F", true)) {
            return;
         }

         if (bannerLoaded) {
            return;
         }

         // Same lookup as loadRewardAdUnitId, under PREF_ADMOB_BANNER_AD_ID.
         if (bannerAdUnitId == null) {
            String adUnitId = AdUnitIds.bannerAdUnitId;
            SharedPreferences preferences = Prefs.prefs;
            if (preferences != null) {
               String stored = preferences.getString("PREF_ADMOB_BANNER_AD_ID", adUnitId);
               if (stored != null) {
                  adUnitId = stored;
               }
            }
            bannerAdUnitId = adUnitId;
         }

         // bannerLoaded only turns true when a load finishes, so each call made before that
         // creates a new banner and replaces bannerAd.
         bannerAd = new e_2(application);
         bannerAd.setAdSize(d.d);
         bannerAd.setAdUnitId(bannerAdUnitId);
         c request = (new c.a()).a();
         BannerAdListener listener = new BannerAdListener();
         bannerAd.setAdListener(listener);
         bannerAd.a(request);
      } catch (Exception exception) {
         // With a message the event carries it as "reason"; a null message, or a missing app
         // instance in the first branch, leads to the plain event below.
         String message = exception.getMessage();
         if (message != null) {
            Bundle bundle = new Bundle();
            bundle.putString("reason", message);
            DoubleTapLockApplication app = DoubleTapLockApplication.instance;
            if (app != null) {
               app.logEventWithBundle("admobBannerLoadException", bundle);
               return;
            }
         }

         DoubleTapLockApplication app = DoubleTapLockApplication.instance;
         if (app != null) {
            app.logEvent("admobBannerLoadException");
         }
      }
   }

   /**
    * Tells the caller loading has ended, clears rewardEarned so only a reward from this showing
    * counts, records the key the reward callback writes to, then asks the delegate to show through
    * P. With no ad or delegate nothing is shown.
    */
   public final void showRewardAd(String screenName, Function1<? super Boolean, Unit> loadingBlock, String prefernceKey) {
      loadingBlock.invoke(Boolean.FALSE);

      rewardEarned = false;
      lastShownKey = prefernceKey;
      w5 ad = rewardedAd;
      if (ad != null) {
         synchronized (ad.c) {
            i5 delegate = ad.a;
            if (delegate != null) {
               try {
                  delegate.P();
               } catch (RemoteException exception) {
                  g.c.b.a.b.a.s1("#007 Could not call remote method.", exception);
               }
            }
         }
      }
   }

   /**
    * Loads the banner and creates and loads the reward ad, as startRewardFlow does, with a
    * listener that wants no show, so a later show of the loaded ad still stores the reward time.
    */
   public final void loadAds(DoubleTapLockApplication application) {
      this.loadRewardAdUnitId();
      if (rewardedAd == null) {
         rewardedAd = NavigationPopups.getMobileAdsClient(application.getApplicationContext());
      }
      this.loadBannerAd(application);
      // The new BooleanRef starts false, so e0 never shows the ad, and onEarned and the loading
      // callback do nothing.
      this.loadRewardAd(application, new RewardAdListener(application, NoOpAction.INSTANCE, new Ref.BooleanRef(), "", IgnoreBooleanAction.INSTANCE, "PREF_LASTSHOWNREWARDAD", new WeakReference<>(application), NoOpAction.INSTANCE));
   }

   /**
    * Reports loading as started, records the key, resets the retry count, loads the banner and
    * requests a reward load with a listener that carries all the callbacks. showDialog seeds the
    * flag: when true, the ad is shown as soon as it loads.
    */
   public final void startRewardFlow(DoubleTapLockApplication application, String screenName, WeakReference<? extends Activity> activityRef, Function0<Unit> onEarned, Function1<? super Boolean, Unit> loadingCallback, Function0<Unit> onNotShown, boolean showDialog, String prefernceKey) {
      this.loadRewardAdUnitId();
      // Set while the ad should still be shown as soon as it finishes loading.
      Ref.BooleanRef flag = new Ref.BooleanRef();
      flag.element = showDialog;
      loadingCallback.invoke(Boolean.TRUE);
      lastShownKey = prefernceKey;
      // Creating the instance first makes the loadRewardAd call below take its load branch instead
      // of only creating the ad.
      if (rewardedAd == null) {
         rewardedAd = NavigationPopups.getMobileAdsClient(application.getApplicationContext());
      }

      // Gives this flow its own retry budget of two failed loads.
      rewardAttempts = 0;
      this.loadBannerAd(application);
      this.loadRewardAd(application, new RewardAdListener(application, onEarned, flag, screenName, loadingCallback, prefernceKey, activityRef, onNotShown));
   }

   static {
      lastShownKey = "PREF_LASTSHOWNREWARDAD";
      instance = new AdManager();
   }
}
