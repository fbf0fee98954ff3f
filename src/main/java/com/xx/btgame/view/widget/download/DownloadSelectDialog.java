/*
 * A bottom sheet, built through Builder, that asks the user to confirm or cancel and reports the
 * choice to a SelectCallback. The confirm button reports onSelect(true) and the cancel button
 * reports onSelect(false), each before dismissing. A back press or outside touch calls cancel()
 * instead. The listeners read builder.listener at event time, so a listener set on the builder
 * after build still takes effect.
 */
package com.xx.btgame.view.widget.download;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xx.btgame.R;

public class DownloadSelectDialog extends BottomSheetDialog {
    public Builder builder;

    public TextView confirmButton;
    public TextView cancelButton;


    @Override
    public void show() {
        // The sheet container view exists only after super.show, so the transparent background has
        // to be set afterwards. Any exception is printed, and the dialog stays shown.
        super.show();
        try {
            getWindow().findViewById(com.google.android.material.R.id.container)
                    .setBackgroundColor(
                            builder.context.getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {

        public Context context;

        public SelectCallback listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(SelectCallback listener) {
            this.listener = listener;
            return this;
        }

        public DownloadSelectDialog build() {
            return new DownloadSelectDialog(this);
        }
    }

    public DownloadSelectDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setContentView(2131427438);
        // The layout must contain both ids, or the setOnClickListener calls below fail on null.
        confirmButton = findViewById(R.id.select_confirm_button);
        cancelButton = findViewById(R.id.select_cancel_button);

        setCancelable(true);
        // Runs only on a user cancel, not on dismiss(), so button clicks never also trigger
        // cancel().
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (builder.listener != null) {
                    builder.listener.cancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (builder.listener != null) {
                    builder.listener.onSelect(true);
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onSelect(false);
                }
                dismiss();
            }
        });
    }

    public interface SelectCallback {
        void onSelect(boolean confirm);

        void cancel();
    }
}
