package core.app.main.module.pay.callback;

import java.util.ArrayList;
import java.util.List;

import core.app.main.module.pay.model.PayResult;

/**
 * Hands the result of a payment made in a web page to whoever waits for it. A listener hears the
 * next result only.
 */
public final class PayCallbackHub {
    private static final PayCallbackHub INSTANCE = new PayCallbackHub();

    private final List<ResultListener> listeners = new ArrayList<>();

    public interface ResultListener {
        void onResult(PayResult result);
    }

    private PayCallbackHub() {
    }

    public static PayCallbackHub getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ResultListener listener) {
        listeners.add(listener);
    }

    public void dispatch(PayResult result) {
        List<ResultListener> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultListener listener : waiting) {
            listener.onResult(result);
        }
    }
}
