package base.app.main.ui.widget.guide;

/** The user's choice in the permission guide. */
public abstract class PermissionGuideCallback {
    /** "去开启": go on to the system's permission request. */
    public abstract void onRequest();

    /** "暂不": go on without the permissions. */
    public abstract void onSkip();
}
