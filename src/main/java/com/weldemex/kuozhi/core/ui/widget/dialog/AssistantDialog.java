/*
 * Builds the dialog's content in code: a vertical layout padded by 16dp holding the prompt text
 * and a 200dp square image that Glide fills from the assistant's QR code address. A tap outside
 * closes it.
 */
package com.weldemex.kuozhi.core.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.weldemex.kuozhi.commonlib.utils.ConvertUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;

/**
 * The course assistant's contact: a prompt and the assistant's QR code image.
 */
public class AssistantDialog extends Dialog {

    public AssistantDialog(Context context, Fragment fragment, CourseProject.Assistant assistant) {
        super(context);
        setCanceledOnTouchOutside(true);
        int padding = ConvertUtils.dp2px(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        // The id lets code holding this layout find the prompt view by id.
        message.setId(R.id.tvAssistantMessage);
        message.setText(R.string.assistant_prompt);
        layout.addView(message);
        ImageView qrCode = new ImageView(context);
        int size = ConvertUtils.dp2px(200);
        layout.addView(qrCode, new LinearLayout.LayoutParams(size, size));
        // Glide is bound to the fragment's lifecycle, so the load is cancelled when that fragment
        // is destroyed.
        Glide.with(fragment).load(assistant.getWeChatQrCode()).into(qrCode);
        setContentView(layout);
    }
}
