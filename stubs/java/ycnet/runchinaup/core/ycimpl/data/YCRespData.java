// Stand-in for the maker's ycnet library (not served): a server answer with one data item.
// Written from its callers (getData) and the JSON envelope of the server stand-in
// (stubs/test/serverstub): {"code":0,"msg":"...","data":...}.
package ycnet.runchinaup.core.ycimpl.data;

public class YCRespData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
