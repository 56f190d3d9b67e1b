package com.garlador.balbadak;

import android.graphics.Canvas;
import android.support.v4.content.FileProvider;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for the tutorial's effect layer: a device's SurfaceView hands out a canvas to draw on, Robolectric's
 * holder hands out none, so this one hands out a canvas that keeps nothing.
 */
@Implements(SurfaceView.class)
public class TutoTestSupport extends ShadowSurfaceView {
    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            return new Canvas();
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * The host's part: every test is a new device with its own folders, but the support FileProvider keeps the roots
     * it found first in a static cache, which is emptied here.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
