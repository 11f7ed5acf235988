/*
 * Fills and drives a CommonDialogFragment used as a two-button confirmation. onSetupViews writes
 * the header, description and both button texts into the dialog's views and hides its dismiss and
 * no-access images. The click callbacks then either run the stored callback and dismiss, or just
 * dismiss. Each view lookup is null-checked, so a layout missing a view skips that step.
 */
package app.screen.actions;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.dialog.CommonDialogFragment;
import com.selveria.lock.unlock.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogBinder implements CommonDialogFragment.DialogListener {
    /**
     * Runs on the positive click only.
     */
    public final Function0<Unit> callback;
    public final CommonDialogFragment dialogView;
    public final String header;
    public final String subHeader;
    public final String negativeText;
    public final String positiveText;

    @Override
    public void onPositiveClick() {
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        this.callback.invoke();
        this.dialogView.dismiss();
    }

    @Override
    public void onNegativeClick() {
        this.dialogView.dismiss();
    }

    @Override
    public void onSetupViews() {
        AppCompatImageView dismissIcon = (AppCompatImageView) this.dialogView.findViewCached(R.id.img_dialog_dismiss);
        if (dismissIcon != null) {
            dismissIcon.setVisibility(View.GONE);
        }

        String headerText = this.header;
        // Each text is checked for null before use, and a null text throws even when the matching
        // view is absent.
        Intrinsics.checkParameterIsNotNull(headerText, "header");
        AppCompatTextView headerView = (AppCompatTextView) this.dialogView.findViewCached(R.id.dialog_header);
        if (headerView != null) {
            headerView.setText(headerText);
        }

        AppCompatTextView textView = (AppCompatTextView) this.dialogView.findViewCached(R.id.btn_negative_dialog);
        if (textView != null) {
            // The negative button is shown even if the layout hides it.
            textView.setVisibility(View.VISIBLE);
        }

        // The negative button is looked up twice: once to make it visible and once to set its
        // label.
        String negative = this.negativeText;
        Intrinsics.checkParameterIsNotNull(negative, "ctaText");
        textView = (AppCompatTextView) this.dialogView.findViewCached(R.id.btn_negative_dialog);
        if (textView != null) {
            textView.setText(negative);
        }

        String positive = this.positiveText;
        Intrinsics.checkParameterIsNotNull(positive, "ctaText");
        textView = (AppCompatTextView) this.dialogView.findViewCached(R.id.btn_positive_dialog);
        if (textView != null) {
            textView.setText(positive);
        }

        String description = this.subHeader;
        Intrinsics.checkParameterIsNotNull(description, "subHeader");
        AppCompatTextView descriptionView = (AppCompatTextView) this.dialogView.findViewCached(R.id.txt_description);
        if (descriptionView != null) {
            descriptionView.setText(description);
        }

        // The description is forced left-aligned, overriding the layout's gravity.
        textView = (AppCompatTextView) this.dialogView.findViewCached(R.id.txt_description);
        if (textView != null) {
            textView.setGravity(Gravity.LEFT);
        }

        AppCompatImageView noAccessIcon = (AppCompatImageView) this.dialogView.findViewCached(R.id.img_no_access);
        if (noAccessIcon != null) {
            noAccessIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Arguments come in the order dialog, header, negative text, positive text, subheader,
     * callback, which differs from the field order; passing the two button texts the other way
     * round swaps the labels.
     */
    public PermissionDialogBinder(CommonDialogFragment dialogView, String header, String negativeText, String positiveText, String subHeader, Function0<Unit> callback) {
        this.dialogView = dialogView;
        this.header = header;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.subHeader = subHeader;
        this.callback = callback;
    }
}
