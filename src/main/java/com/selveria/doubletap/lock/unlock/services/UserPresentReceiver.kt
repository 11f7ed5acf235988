/*
 * Runs the base unlock handling, then clears DoubleTapLockServiceMain.suppressTaps when the user
 * unlocks, so taps count again.
 */
package com.selveria.doubletap.lock.unlock.services

import android.content.Context
import android.content.Intent
import com.selveria.doubletap.lock.unlock.receivers.UnlockBroadCasteReceiver

class UserPresentReceiver : UnlockBroadCasteReceiver()
{
    override fun onReceive(mContext: Context, intent: Intent)
    {
        super.onReceive(mContext, intent)
        if (intent.action == Intent.ACTION_USER_PRESENT) {
            DoubleTapLockServiceMain.suppressTaps = false
        }
    }
}
