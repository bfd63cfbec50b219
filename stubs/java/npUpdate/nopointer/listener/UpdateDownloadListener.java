// Stand-in for the maker's npUpdate library: progress of the update download. Written from its
// caller (AppUpdate).
package npUpdate.nopointer.listener;

public interface UpdateDownloadListener {

    void onStart();

    /**
     * @param progress 0 to 100
     */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
