/*
 * A popup with two text options that reports the chosen filter type to a listener and then closes.
 * initView inflates the layout, sizes the window to its content and routes both option clicks
 * through onClick to selectOption. selectOption sets the type, calls the listener and dismisses.
 * Each dismiss call posts a PopupDismissEvent on the default EventBus.
 */
package app.mine.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.ApplicationUtils;
import app.recycle.event.PopupDismissEvent;

import com.xx.btgame.R;

import org.greenrobot.eventbus.EventBus;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {
    public TextView firstOptionView;
    public OnItemSelectedListener listener;
    /**
     * Defaults to 1, so an id that matches neither option still notifies the listener, with the
     * previous type.
     */
    public int selectedType = 1;
    public TextView secondOptionView;

    public interface OnItemSelectedListener {
        void onItemSelected(FilterPopupWindow filterPopupWindow, int type);
    }

    public final void selectOption(int id) {
        if (id == R.id.mine_recycle_order_popup_first_option_view) {
            this.selectedType = 1;
        } else if (id == R.id.mine_recycle_order_popup_second_option_view) {
            this.selectedType = 2;
        }
        OnItemSelectedListener onItemSelectedListener = this.listener;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, this.selectedType);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new PopupDismissEvent());
    }

    public void initView() {
        // Outside touches and focus let the popup close when the user taps elsewhere or presses
        // back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(-2);
        setHeight(-2);
        View inflate = LayoutInflater.from(ApplicationUtils.getContext()).inflate(R.layout.view_mine_recycle_order_popup, null);
        this.firstOptionView = (TextView) inflate.findViewById(R.id.mine_recycle_order_popup_first_option_view);
        this.firstOptionView.setOnClickListener(this);
        this.secondOptionView = (TextView) inflate.findViewById(R.id.mine_recycle_order_popup_second_option_view);
        this.secondOptionView.setOnClickListener(this);
        setContentView(inflate);
    }

    @Override
    public void onClick(View view) {
        selectOption(view.getId());
    }

    /**
     * Returns this so the call can be chained.
     */
    public FilterPopupWindow setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.listener = onItemSelectedListener;
        return this;
    }
}
