/*
 * Callback receiving a download call's response or its failure.
 */
package unnamed;

public interface ResultListener2 {
    void onSuccess(CallHandle call, DownloadResponse response);

    void onFailure(CallHandle call, Throwable t);
}
