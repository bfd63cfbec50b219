// Stand-in for the maker's ycnet library (not served): the answer callback of a network call.
// Written from its callers: they override onSuccess and some override onError calling super.
package ycnet.runchinaup.core.ycimpl.response;

import ycnet.runchinaup.log.ycNetLog;

public abstract class YCResponseListener<T> {

    public abstract void onSuccess(T data);

    public void onError(int code, String msg) {
        ycNetLog.e("net error " + code + ": " + msg);
    }
}
