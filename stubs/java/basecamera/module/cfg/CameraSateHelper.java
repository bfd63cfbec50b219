// Stand-in for the maker's basecamera library: tells the registered callbacks how a photo taken on
// the band's request went. Written from its caller (WristbandSettingActivity). Failure codes sent
// by BaseCameraTakePhotoActivity: 1 no camera could be opened, 2 the camera failed to take the
// picture, 3 the picture could not be saved.
package basecamera.module.cfg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraSateHelper {

    private static final CameraSateHelper instance = new CameraSateHelper();

    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();

    private CameraSateHelper() {
    }

    public static CameraSateHelper getInstance() {
        return instance;
    }

    public void registerCallback(CameraCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyTakePhotoSuccess(String path) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoSuccess(path);
        }
    }

    public void notifyTakePhotoFailure(int code) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoFailure(code);
        }
    }

    public interface CameraCallback {

        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int code);
    }
}
