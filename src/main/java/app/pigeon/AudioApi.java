/*
 * Adapts AudioHostPigeon's callback-based methods to Result-based ones. Each default method wraps
 * its ResultCallback with toResult and calls the matching Host method, so an implementer supplies
 * the six Result-based methods. Success and error pass straight through to onSuccess and onError.
 */
package app.pigeon;

import pigeon.AudioHostPigeon;

/**
 * The audio API under the names the pigeon set uses. It is pigeon.AudioHostPigeon's AudioHostApi:
 * a Host is served by AudioHostApi.setUp, on the same channels, each call passed on below.
 */
public class AudioApi {
    /**
     * Answers one Flutter request. Call it once.
     */
    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    public interface Host extends AudioHostPigeon.AudioHostApi {
        void playFromPath(String path, Result<Void> result);

        void playAsset(String path, Result<Void> result);

        void getDuration(String path, Result<Long> result);

        void seekAndPlayFileOverride(String path, Long position, Result<Void> result);

        void seekAndPlayAssetOverride(String path, Long position, Result<Void> result);

        void playPackageAsset(String path, String packageName, Result<Void> result);

        /**
         * The Pigeon names map as follows: play goes to playFromPath, playTime to
         * seekAndPlayFileOverride, and playAssets to playAsset.
         */
        default void play(String path, AudioHostPigeon.ResultCallback<Void> result) {
            playFromPath(path, toResult(result));
        }

        default void playTime(String path, Long time, AudioHostPigeon.ResultCallback<Void> result) {
            seekAndPlayFileOverride(path, time, toResult(result));
        }

        default void playAssets(String path, AudioHostPigeon.ResultCallback<Void> result) {
            playAsset(path, toResult(result));
        }

        default void playAssetsPackage(
                String path, String packageName, AudioHostPigeon.ResultCallback<Void> result) {
            playPackageAsset(path, packageName, toResult(result));
        }

        /**
         * This is the asset counterpart of playTime: time is passed unchanged as the position of
         * seekAndPlayAssetOverride.
         */
        default void playAssetsTime(String path, Long time, AudioHostPigeon.ResultCallback<Void> result) {
            seekAndPlayAssetOverride(path, time, toResult(result));
        }

        default void getAudioDuration(String path, AudioHostPigeon.ResultCallback<Long> result) {
            getDuration(path, toResult(result));
        }
    }

    static <T> Result<T> toResult(AudioHostPigeon.ResultCallback<T> callback) {
        // A null callback gives a null Result, which the Host method then receives as it is.
        if (callback == null) {
            return null;
        }
        return new Result<T>() {
            public void success(T result) {
                callback.onSuccess(result);
            }

            public void error(Throwable error) {
                callback.onError(error);
            }
        };
    }
}
