// Stand-in for the maker's ycnet library (not served): a server answer whose data is a list.
// Written from its callers (getData returns a List); same envelope as YCRespData.
package ycnet.runchinaup.core.ycimpl.data;

import java.util.List;

public class YCRespListData<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
