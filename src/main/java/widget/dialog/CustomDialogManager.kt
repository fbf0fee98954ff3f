package widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View

/** One custom-view dialog at a time: showing a new one closes the one before. */
class CustomDialogManager {
    companion object {
        private var dialog: Dialog? = null

        /** Shows contentView on backgroundRes over activity; onDismiss hears every way it closes. */
        fun show(activity: Activity, contentView: View, backgroundRes: Int, onDismiss: DialogInterface.OnDismissListener?) {
            dismiss()
            val d = Dialog(activity)
            d.setContentView(contentView)
            d.window?.setBackgroundDrawableResource(backgroundRes)
            d.setOnDismissListener { di ->
                if (dialog === d) dialog = null
                onDismiss?.onDismiss(di)
            }
            dialog = d
            d.show()
        }

        fun dismiss() {
            dialog?.let {
                dialog = null
                if (it.isShowing) it.dismiss()
            }
        }
    }
}
