// Stand-in for the maker's npble library: what a response timeout watches (a command as hex, the
// time to wait and how many resends it may get).
package npble.nopointer.ble.conn;

public class NpTimeOutUtilHelper {

    private String strData;
    private long milliSecond;
    private int retryCount;

    public NpTimeOutUtilHelper(String strData, int milliSecond) {
        this.strData = strData;
        this.milliSecond = milliSecond;
    }

    public String getStrData() {
        return strData;
    }

    public long getMilliSecond() {
        return milliSecond;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
