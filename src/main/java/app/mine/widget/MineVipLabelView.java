/*
 * A profile label that shows either a single privilege icon or a VIP rank box with a formatted
 * group value. showSingleLabel shows only the icon and hides the box, picking one of two
 * drawables. showVipLabel does the reverse: it styles the box one way for rank 0 and another way
 * for every other rank, fills both text lines, and makes the box open the VIP web page and send an
 * analytics event. Each call sets the visibility of both parts, so the two modes can be switched
 * back and forth on one view.
 */
package app.mine.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.core.config.AppConfig;
import app.account.Navigator;
import app.analytics.Analytics;

import com.xx.btgame.R;
import com.xx.btgame.databinding.ViewMineLabelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MineVipLabelView extends FrameLayout {
    public ViewMineLabelBinding binding;

    public MineVipLabelView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates with this view as parent and attaches the result, so the label content lives
        // inside this frame.
        ViewMineLabelBinding inflate = ViewMineLabelBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflate, "ViewMineLabelBinding.inf…rom(context), this, true)");
        this.binding = inflate;
    }

    // Counts of ten thousand and more are shown as "x.yy万"
    public final String formatCount(int count) {
        // Integer division truncates rather than rounds: 123456 gives 12 and 3456 / 100 = 34, so
        // "12.34万", while 19999 gives "1.99万".
        int tenThousands = (count / 10000);
        if (tenThousands >= 1) {
            int hundreds = (count % 10000) / 100;
            // Hundreds below 10 get a leading zero, so 10500 gives 5 and thus "1.05万" rather than
            // "1.5万". Counts below 10000, including any negative count, are returned as plain
            // digits.
            String str = hundreds >= 10 ? hundreds + "" : "0" + hundreds;
            return tenThousands + "." + str + "万";
        }
        return String.valueOf(count);
    }

    public final void showSingleLabel(boolean hasPrivilege, View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        ImageView imageView = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.icon");
        imageView.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = this.binding.container;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.container");
        linearLayout.setVisibility(View.GONE);
        this.binding.icon.setOnClickListener(onClickListener);
        // The click listener is set before the icon is chosen, so it applies in both cases.
        if (hasPrivilege) {
            ImageView imageView2 = this.binding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.icon");
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            imageView2.setBackground(context.getResources().getDrawable(R.drawable.icon_member_privilege));
            return;
        }
        ImageView imageView3 = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(imageView3, "binding.icon");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        imageView3.setBackground(context2.getResources().getDrawable(R.drawable.icon_member_quotation));
    }

    public final void showVipLabel(int rank, int groupValue) {
        ImageView imageView = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.icon");
        imageView.setVisibility(View.GONE);
        LinearLayout linearLayout = this.binding.container;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.container");
        linearLayout.setVisibility(View.VISIBLE);
        // Only rank 0 gets the first style; any other rank, negative ones included, gets the
        // second.
        if (rank == 0) {
            this.binding.title.setBackgroundResource(2131165425);
            this.binding.title.setTextColor(-1);
            this.binding.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_super, 0, 0, 0);
            TextView textView = this.binding.subtitle;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textView.setTextColor(context.getResources().getColor(R.color.color_nav_bar_title));
            this.binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_d7b57b, 0);
            this.binding.container.setBackgroundResource(2131165372);
        } else {
            this.binding.title.setBackgroundResource(2131165426);
            TextView textView2 = this.binding.title;
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            textView2.setTextColor(context2.getResources().getColor(R.color.color_vip_text));
            this.binding.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_normal, 0, 0, 0);
            TextView textView3 = this.binding.subtitle;
            Context context3 = getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "context");
            textView3.setTextColor(context3.getResources().getColor(R.color.color_vip_text));
            this.binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_6d4c33, 0);
            this.binding.container.setBackgroundResource(2131165373);
        }
        TextView textView4 = this.binding.title;
        Intrinsics.checkNotNullExpressionValue(textView4, "binding.title");
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        // The rank is passed as a string into a format resource, and the group value goes through
        // formatCount first.
        textView4.setText(context4.getResources().getString(R.string.mine_vip_rank, String.valueOf(rank)));
        TextView textView5 = this.binding.subtitle;
        Intrinsics.checkNotNullExpressionValue(textView5, "binding.subtitle");
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "context");
        textView5.setText(context5.getResources().getString(R.string.mine_vip_group, formatCount(groupValue)));
        // A new listener replaces the previous one on each call; a click opens the VIP url from
        // AppConfig in a web view and then sends an analytics event.
        this.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = MineVipLabelView.this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Navigator.openSimpleWebView(context, "", AppConfig.INSTANCE.getVipUrl());
                Analytics.getInstance().newEvent().send(2102);
            }
        });
    }
}
