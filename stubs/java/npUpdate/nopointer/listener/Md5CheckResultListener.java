// Stand-in for the maker's npUpdate library: told whether the downloaded file passed the MD5
// check. Written from its caller (AppUpdate).
package npUpdate.nopointer.listener;

public interface Md5CheckResultListener {

    void onResult(boolean result);
}
