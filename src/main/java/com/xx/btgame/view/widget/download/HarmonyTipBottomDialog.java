/*
 * A bottom sheet that cannot be cancelled and offers three click paths on its bound views. A click
 * on messageText writes the checkbox state under "KEY_HARMONY_GUIDE", dismisses the sheet, and
 * calls onConfirm. A click on itemLayout calls onDismissNoMore only when the checkbox is checked.
 * A click on agreeText marks the guide as shown through HarmonyGuideHelper, dismisses the sheet,
 * and calls onLearnMore. The callback is optional and is set through a chaining setter.
 */
package com.xx.btgame.view.widget.download;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xx.btgame.databinding.BottomDialogHarmonyTipBinding;

import lib.common.util.TextFormatUtils;
import core.util.common.prefs.PreferenceUtils;
import lib.device.rom.guide.HarmonyGuideHelper;

/**
 * 下载提示类
 */
public final class HarmonyTipBottomDialog extends BottomSheetDialog {

    public final Context context;
    public BottomDialogHarmonyTipBinding binding;
    /**
     * May stay null, and each handler fetches it through getCallback and checks it before use.
     */
    public HarmonyTipCallback callback;

    public final BottomDialogHarmonyTipBinding getBinding() {
        return this.binding;
    }

    public final HarmonyTipCallback getCallback() {
        return this.callback;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public final HarmonyTipBottomDialog setCallback(HarmonyTipCallback callback) {
        this.callback = callback;
        return this;
    }

    public HarmonyTipBottomDialog(Context context, int i) {
        super(context, i);
        this.context = context;
        BottomDialogHarmonyTipBinding bindings = BottomDialogHarmonyTipBinding.inflate(LayoutInflater.from(context));
        this.binding = bindings;
        setContentView(bindings.getRoot());
        // Back press and outside touch don't close the sheet, so only the messageText and
        // agreeText handlers dismiss it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(2131689705);
        }
        TextView textView = binding.titleText;
        // The title is rendered through TextFormatUtils.toSpannable, so the string resource can
        // carry formatting markup.
        textView.setText(TextFormatUtils.toSpannable(context.getString(2131624146)));
        binding.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CheckBox checkBox = HarmonyTipBottomDialog.this.getBinding().checkbox;
                // The current state is written whether checked or not. The sheet is dismissed
                // before onConfirm runs.
                PreferenceUtils.putBoolean("KEY_HARMONY_GUIDE", checkBox.isChecked());
                HarmonyTipBottomDialog.this.dismiss();
                HarmonyTipCallback harmonyTipCallback = HarmonyTipBottomDialog.this.getCallback();
                if (harmonyTipCallback != null) {
                    harmonyTipCallback.onConfirm();
                }
            }
        });
        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only reads the checkbox state at click time. It neither toggles the box nor
                // writes the preference.
                CheckBox checkBox = HarmonyTipBottomDialog.this.getBinding().checkbox;
                if (checkBox.isChecked()) {
                    HarmonyTipCallback harmonyTipCallback = HarmonyTipBottomDialog.this.getCallback();
                    if (harmonyTipCallback != null) {
                        harmonyTipCallback.onDismissNoMore();
                    }
                }
            }
        });
        binding.agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // This path records the guide as shown through the helper and does not touch the
                // "KEY_HARMONY_GUIDE" preference.
                HarmonyGuideHelper.markShown();
                HarmonyTipBottomDialog.this.dismiss();
                HarmonyTipCallback harmonyTipCallback = HarmonyTipBottomDialog.this.getCallback();
                if (harmonyTipCallback != null) {
                    harmonyTipCallback.onLearnMore();
                }
            }
        });
    }

    /**
     * Each method matches one click path, and confirm and learn-more are each called only after
     * the sheet is dismissed.
     */
    public interface HarmonyTipCallback {
        void onConfirm();

        void onDismissNoMore();

        void onLearnMore();
    }
}
