/*
 * Records banner load results: a failure clears AdManager.bannerLoaded, so the next loadBannerAd
 * tries again, and logs the error code; a success sets it, so later calls are skipped.
 */
package app.ads;

import android.os.Bundle;

import com.selveria.doubletap.lock.unlock.DoubleTapLockApplication;

public final class BannerAdListener extends g.c.b.a.a.a {
   @Override
   public void b(int errorCode) {
      AdManager.bannerLoaded = false;
      Bundle bundle = new Bundle();
      bundle.putString("code", String.valueOf(errorCode));

      // The code is logged as a string under "code".
      DoubleTapLockApplication app = DoubleTapLockApplication.instance;
      if (app != null) {
         app.logEventWithBundle("admobBannerLoadFail", bundle);
         return;
      }

      DoubleTapLockApplication fallback = DoubleTapLockApplication.instance;
      if (fallback != null) {
         fallback.logEvent("admobBannerLoadFail");
      }
   }

   @Override
   public void f() {
      AdManager.bannerLoaded = true;
      DoubleTapLockApplication app = DoubleTapLockApplication.instance;
      if (app != null) {
         app.logEvent("admobBannerSucessLoad");
      }
   }

   @Override
   public void a() {
   }

   @Override
   public void e() {
   }

   @Override
   public void g() {
   }
}
