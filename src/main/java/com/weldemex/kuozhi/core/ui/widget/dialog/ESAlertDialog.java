/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.widget.dialog;

import androidx.fragment.app.DialogFragment;

public class ESAlertDialog extends DialogFragment {

    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }

    public static ESAlertDialog newInstance(String title, String message, String confirm, String cancel) {
        return new ESAlertDialog();
    }

    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) { return this; }
    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) { return this; }
}
