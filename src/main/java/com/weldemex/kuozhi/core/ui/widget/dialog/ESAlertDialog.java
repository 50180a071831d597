/*
 * Shows an AppCompat alert built from four strings held in the fragment's arguments, so the texts
 * survive the fragment being recreated. The two button listeners are held in plain fields, not in
 * the arguments, and are set through chained setters after newInstance. Each button press runs its
 * listener, if any, and the alert then closes itself.
 */
package com.weldemex.kuozhi.core.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with a confirm and a cancel button; each button's listener decides what follows
 * (a press also closes the dialog).
 */
public class ESAlertDialog extends DialogFragment {

    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }

    private DialogButtonClickListener mConfirmListener;
    private DialogButtonClickListener mCancelListener;

    /**
     * The keys title, message, confirm and cancel must match the ones onCreateDialog reads back.
     */
    public static ESAlertDialog newInstance(String title, String message, String confirmText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("confirm", confirmText);
        bundle.putString("cancel", cancelText);
        ESAlertDialog dialog = new ESAlertDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if the dialog was created without
        // newInstance.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("confirm"), (d, which) -> click(mConfirmListener))
                .setNegativeButton(args.getString("cancel"), (d, which) -> click(mCancelListener))
                .create();
    }

    /**
     * A null listener is skipped, so a button without one only closes the dialog.
     */
    private void click(DialogButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        }
    }
}
