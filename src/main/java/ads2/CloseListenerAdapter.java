/*
 * Adapts a FacebookAdManager close listener to AdMobManager's callback: it forwards the close,
 * then stamps the Facebook manager's lastShownTime.
 */
package ads2;

public class CloseListenerAdapter implements AdMobManager.AdCloseListener {
    public final FacebookAdManager.FbAdCloseListener listener;
    public final FacebookAdManager manager;

    public CloseListenerAdapter(FacebookAdManager manager, FacebookAdManager.FbAdCloseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
        manager.lastShownTime = System.currentTimeMillis();
    }
}
