package core.app.main.module.recycle.contract;

import app.network.request.Lifeful;

/** The screen of the recyclable accounts; its requests live as long as it does. */
public interface AccountRecycleView {
    Lifeful requestTag();
}
