/*
 * Shows the about page: app name, a title bar with a back button, version text, a footer with two
 * tappable agreement links, and a line with the device id plus the user's uin when logged in.
 * onCreate inflates the binding and sets it as content before initViews runs the three setup
 * methods, since each of them reads views from binding.
 */
package com.xx.btgame.module.settings.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.umeng.umzid.R;
import com.xx.btgame.databinding.ActivityAboutUsBinding;
import com.xx.btgame.view.activity.BaseActivity;
import com.xx.btgame.view.widget.CommonTitleBar;

import app.account.Navigator;
import app.account.UserManager;

import common.app.core.config.AppConfig;
import lib.box.app.helper.device.DeviceIdHelper;
import common.app.core.ui.span.ClickableLinkSpan;
import app.util.ApplicationUtils;
import com.common.util.StringUtils;

public final class AboutUsActivity extends BaseActivity {

    public ActivityAboutUsBinding binding;

    /**
     * The span offsets are fixed: characters 0 to 5 open the user agreement URL, and index 7 to
     * the end opens the privacy policy URL, leaving index 6 plain. The string resource must keep
     * that layout, or the links will cover the wrong text.
     */
    public final void setupAgreementText() {
        String reg = getString(R.string.about_us_footer_agreement_detail);
        SpannableString spannableString = new SpannableString(reg);
        ClickableLinkSpan userAgreement = new ClickableLinkSpan(getResources().getColor(R.color.semblance_green), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSimpleWebViewWithDefaults(AboutUsActivity.this, "", AppConfig.INSTANCE.getUserAgreementUrl(), false, null,
                        false, 0, 120, null);
            }
        });
        spannableString.setSpan(userAgreement, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableLinkSpan privacyAgreement = new ClickableLinkSpan(getResources().getColor(R.color.semblance_green), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSimpleWebViewWithDefaults(AboutUsActivity.this, "", AppConfig.INSTANCE.getPrivacyPolicyUrl(), false, null, false, 0, 120, null);
            }
        });
        spannableString.setSpan(privacyAgreement, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView contentView = binding.contentText;
        contentView.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableLinkSpans receive taps; the transparent
        // highlight color hides the highlight on a pressed link.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        TextView version = binding.aboutUsVersion;
        // The version resource is a format pattern that receives the app's version name.
        version.setText(StringUtils.format(getString(R.string.string_about_us_version), ApplicationUtils.getVersionName(this)));
    }

    public final void setupTitleBar() {
        binding.appNameText.setText(getString(R.string.app_name));
        CommonTitleBar titleBar = binding.titleBar;
        titleBar.setTitle(R.string.about_us_title);
        titleBar.setTitleBarBackground(titleBar.getResources().getColor(R.color.title_bar_default_bg));
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        setupTitleBar();
        setupAgreementText();
        showUserUin();
    }

    /**
     * When logged in, the line is made visible and formatted from a resource with both the device
     * id and the uin. Otherwise a fixed pattern shows only the device id, and the view's
     * visibility is left as the layout sets it.
     */
    public final void showUserUin(){
        UserManager userManager =  UserManager.INSTANCE;
        if (userManager.getUserInfo().isLogined()) {
            binding.userUin.setVisibility(View.VISIBLE);
            TextView textView = binding.userUin;
            textView.setText(StringUtils.format(getString(R.string.uin_prompt), DeviceIdHelper.getDeviceId(),
                    String.valueOf(userManager.getUserInfo().getUin())));
        } else {
            TextView textView = binding.userUin;
            textView.setText(StringUtils.format("序列号: c%s", DeviceIdHelper.getDeviceId()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned here before initViews, because every setup method dereferences
        // it.
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }
}
