/*
 * Shows a fixed-layout dialog with a dismiss icon and negative and positive buttons. In onStart it
 * is sized to most of the screen width and given a transparent window background. A caller sets
 * listener before showing the dialog. onViewCreated lets the listener fill the views, then wires
 * the three click handlers, each of which reports the matching callback. Views are found through
 * findViewCached, whose map lasts only as long as the current view hierarchy.
 */
package app.ads.dialog

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.selveria.lock.unlock.R
import java.util.HashMap

/**
 * Each button dismisses the dialog first and then notifies the listener.
 */
class CommonDialogFragment : NoTitleDialogFragment() {

    /**
     * When this is null, clicks still dismiss the dialog but nothing is notified.
     */
    var listener: DialogListener? = null

    interface DialogListener {
        fun onPositiveClick()
        fun onNegativeClick()
        /**
         * This default does nothing, so implementers need only handle setup and the two buttons.
         */
        fun onDismiss() {}
        fun onSetupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    /**
     * Maps view ids to views already found in the current hierarchy; findViewCached creates it on
     * first use.
     */
    var viewCache : HashMap<Int, View>? = null
    /**
     * onSetupViews runs before the click listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initializing components
        listener?.onSetupViews()

        // Dialog closed case
        (findViewCached(R.id.img_dialog_dismiss) as AppCompatImageView?)?.setOnClickListener {
            dismiss()
            listener?.onDismiss()
        }

        // Negative case
        (findViewCached(R.id.btn_negative_dialog) as AppCompatTextView?)?.setOnClickListener {
            dismiss()
            listener?.onNegativeClick()
        }

        // Positive Case
        (findViewCached(R.id.btn_positive_dialog) as AppCompatTextView?)?.setOnClickListener {
            dismiss()
            listener?.onPositiveClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops a later view from being served views that belong to the destroyed
        // hierarchy.
        viewCache?.clear()
    }

    override fun onStart() {
        super.onStart()

        // Store dimensions of the screen in `metrics`
        var display = (activity as Activity).windowManager.defaultDisplay
        var metrics = DisplayMetrics()
        display.getMetrics(metrics)

        // Set the width of the dialog proportional to 90% of the screen width
        val mWidth = (metrics.widthPixels * 0.9f).toInt()

        dialog?.window?.setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (dialog?.window != null) {
            dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        }

    }

    /**
     * Returns null when the fragment has no view yet or the id is absent. Misses are not stored,
     * so a later call tries the lookup again.
     */
    fun findViewCached(i: Int): View? {
        if(viewCache == null){
            viewCache = hashMapOf()
        }
        var view : View? = viewCache!![i]
        if (view == null) {
            view = this.view?.findViewById(i)
            if(view == null) return null
            viewCache!![i] = view
        }
        return view
    }

}
