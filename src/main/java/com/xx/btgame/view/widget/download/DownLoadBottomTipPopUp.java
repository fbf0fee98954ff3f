/*
 * A bottom-anchored sheet that shows an important download notice, which cannot be closed by back
 * press or an outside touch. The notice text is formatted with the account config name as both
 * format arguments. Tapping OK writes the checkbox state to preferences, dismisses the sheet, then
 * calls onConfirm. Ticking the checkbox calls onDismissNoMore at once. The callback is optional
 * and is attached through a chaining setter.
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
import com.xx.btgame.databinding.DialogDownloadBottomTipBinding;

import lib.common.util.TextFormatUtils;
import core.util.common.prefs.PreferenceUtils;
import lib.platform.core.base.manager.AccountConfig;

/**
 * 下载按钮底部弹窗
 * 下载重要通知提示类
 */
public final class DownLoadBottomTipPopUp extends BottomSheetDialog {

    public final Context context;
    public DialogDownloadBottomTipBinding binding;
    /**
     * May stay null, and both click handlers check for that before calling it.
     */
    public TipCallback callback;

    public final DialogDownloadBottomTipBinding getBinding() {
        return this.binding;
    }

    /**
     * Returns this so it can be chained after the constructor, before show.
     */
    public final DownLoadBottomTipPopUp setCallback(TipCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownLoadBottomTipPopUp(Context context, int i) {
        super(context, i);
        this.context = context;
        DialogDownloadBottomTipBinding bindings = DialogDownloadBottomTipBinding.inflate(LayoutInflater.from(context));
        this.binding = bindings;
        setContentView(bindings.getRoot());
        // With this off, the OK button's listener is the only way shown here that closes the
        // sheet.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(2131689705);
        }
        TextView textView = binding.tvTip;
        // Both slots receive the same config name, because the string resource is formatted with
        // two arguments.
        Object[] objArr = new Object[2];
        AccountConfig.ConfigHolder configHolder = AccountConfig.Companion;
        objArr[0] = configHolder.getInstance().getName();
        objArr[1] = configHolder.getInstance().getName();
        textView.setText(TextFormatUtils.toSpannable(context.getString(2131624033, objArr)));
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CheckBox checkBox = DownLoadBottomTipPopUp.this.getBinding().agreeCheckBox;
                // Stores false as well when the box is unchecked, overwriting any earlier true.
                // The sheet is dismissed before the callback runs.
                PreferenceUtils.putBoolean("KEY_DOWNLOAD_BOTTOM_IMPORTANT_TIP", checkBox.isChecked());
                DownLoadBottomTipPopUp.this.dismiss();
                TipCallback tipCallback = DownLoadBottomTipPopUp.this.callback;
                if (tipCallback != null) {
                    tipCallback.onConfirm();
                }
            }
        });
        binding.agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CheckBox checkBox = DownLoadBottomTipPopUp.this.getBinding().agreeCheckBox;
                // Fires only on clicks that leave the box checked, and unchecking calls nothing.
                // This path does not write the preference; only OK does.
                if (checkBox.isChecked()) {
                    TipCallback tipCallback = DownLoadBottomTipPopUp.this.callback;
                    if (tipCallback != null) {
                        tipCallback.onDismissNoMore();
                    }
                }
            }
        });
    }

    public interface TipCallback {
        void onConfirm();

        void onDismissNoMore();
    }
}
