// Stand-in for the maker's npble library: reports of a firmware update (progress 0..100, then
// success or failure).
package npble.nopointer.ota.callback;

import npble.nopointer.ota.NpOtaState;

public abstract class NpOtaCallback {

    public abstract void onFailure(int stateCode, String msg);

    public abstract void onSuccess();

    public abstract void onProgress(int progress);

    public void onCurrentState(NpOtaState state) {
    }
}
