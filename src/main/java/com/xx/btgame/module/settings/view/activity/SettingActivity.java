/*
 * Wires each settings row to its action in onCreate and keeps no state besides the binding. The
 * notification switch reads and writes one boolean preference. Clearing the cache deletes files on
 * a background executor and reports back on the main thread. Log out is offered only when
 * UserManager reports a logged-in user, checked once when the screen is created.
 */
package com.xx.btgame.module.settings.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ActivitySettingBinding;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.engine.AppExecutors;

import java.io.File;

import app.account.Navigator;
import app.account.UserManager;
import app.banner.BannerActionHandler;
import app.util.ToastUtils;
import common.app.core.config.AppConfig;
import core.util.common.prefs.PreferenceUtils;

/**
 * Settings: notification switch, change password, clear cache, check for updates, the user
 * agreement, about us, and log out while logged in.
 */
public final class SettingActivity extends BaseActivity {
    /** Whether the app may show notifications (downloads and the like); on by default. */
    private static final String KEY_NOTIFICATION_ENABLED = "KEY_NOTIFICATION_ENABLED";

    private ActivitySettingBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.title.setTitle(R.string.setting_title);
        binding.title.setLeftImgOnClickListener(v -> finish());
        binding.icNotice.setTitle(R.string.setting_notice);
        binding.tvNoticeDesc.setTitle(R.string.setting_notice_desc);
        binding.tvAgreement.setTitle(R.string.setting_agreement);

        // A preference never written reads as true, so the switch starts on; each toggle is saved
        // at once.
        binding.nbShow.setChecked(PreferenceUtils.getBoolean(KEY_NOTIFICATION_ENABLED, true));
        binding.nbShow.setOnCheckedChangeListener((button, checked) ->
                PreferenceUtils.putBoolean(KEY_NOTIFICATION_ENABLED, checked));
        binding.updatePassword.setOnClickListener(v -> Navigator.INSTANCE.openResetPassword(this));
        binding.clear.setOnClickListener(v -> clearCache());
        binding.upgrade.setOnClickListener(v -> BannerActionHandler.INSTANCE.checkForUpdate());
        binding.tvAgreement.setOnClickListener(v -> Navigator.openSimpleWebViewWithDefaults(this,
                getString(R.string.setting_agreement), AppConfig.INSTANCE.getUserAgreementUrl(), false, null,
                false, 0, 120, null));
        binding.txAgreement.setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));

        View logout = findViewById(R.id.btn_logout);
        // Visibility is decided once here; logging in or out elsewhere while this screen is open
        // does not change it.
        logout.setVisibility(UserManager.INSTANCE.getUserInfo().isLogined() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            UserManager.INSTANCE.logout();
            ToastUtils.show(R.string.setting_logout_done);
            // The screen closes right after logging out.
            finish();
        });
        // The layout's shared action button is hidden on this screen.
        findViewById(R.id.action_button).setVisibility(View.GONE);
    }

    /** Deletes the app's cache folders off the main thread, then says so. */
    private void clearCache() {
        AppExecutors.getExecutor().execute(() -> {
            delete(getCacheDir());
            delete(getExternalCacheDir());
            // The toast follows both deletions, whatever they managed to remove.
            runOnUiThread(() -> ToastUtils.show(R.string.setting_cache_cleared));
        });
    }

    /**
     * Empties dir depth first but keeps dir itself; a null dir or one that cannot be listed is
     * skipped. Subfolders are emptied before their own delete because File.delete fails on a
     * non-empty folder, and failed deletes are ignored.
     */
    private static void delete(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }
}
