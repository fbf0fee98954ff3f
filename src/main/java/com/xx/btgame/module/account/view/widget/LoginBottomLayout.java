package com.xx.btgame.module.account.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bottom of the login screens: the entries to the other ways of logging in, which are the
 * layout's children. Each child with an id is reported, by that id, to the screen given in the
 * data when the screen is a View.OnClickListener.
 */
public class LoginBottomLayout extends LinearLayout {
    private LoginBottomData data;

    public LoginBottomLayout(@NonNull Context context) {
        super(context);
    }

    public LoginBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LoginBottomData data) {
        this.data = data;
        OnClickListener listener = data.getContext() instanceof OnClickListener
                ? (OnClickListener) data.getContext() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View entry = getChildAt(i);
            if (entry.getId() != View.NO_ID) {
                entry.setOnClickListener(listener);
            }
        }
    }

    public LoginBottomData getData() {
        return data;
    }

    /** Which login screen shows the layout, and that screen. */
    public static class LoginBottomData {
        private int type;
        private Context context;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }
    }
}
