// Stand-in for the Flutter engine's io.flutter.view.TextureRegistry: textures that Dart would show
// (there is no renderer here; a texture is a plain SurfaceTexture with an id).
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
