/*
 * Loads a bundled PNG through ImageLoader.loadBitmap under Robolectric and collects whatever the
 * callback delivers in a list. It waits for that result, then checks that a bitmap with a real
 * width arrived. It also checks that a bitmap request Glide builds for the same view carries
 * RGB_565 as its preferred decode format.
 */
package com.gallafen.library.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.gallafen.zuhao.mtop.GatewayRequestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Image loads go through Glide with the app's own module settings. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void bitmapLoadReachesGlideWithTheAppsDefaults() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        List<Bitmap> loaded = new ArrayList<>();
        // An absolute path, so the file is found relative to the directory the tests run from,
        // whatever path the loader resolves against.
        File image = new File("src/main/res/drawable-xxhdpi/icon_qq.png").getAbsoluteFile();
        ImageLoader.loadBitmap(image, view, new LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                loaded.add(bitmap);
            }

            @Override
            public void onFailed() {
                // A failure adds null, so the wait below still ends and the non-null assertion
                // reports the failure.
                loaded.add(null);
            }
        });
        // The load finishes on another thread, so the list is polled until the callback has added
        // its entry.
        GatewayRequestTest.await(() -> !loaded.isEmpty());
        // Runs anything still posted to the main looper, which Robolectric holds until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.get(0) != null && loaded.get(0).getWidth() > 0);
        // A fresh asBitmap request has only the default options applied, so its DECODE_FORMAT
        // shows the format the app's Glide setup chose.
        assertEquals(DecodeFormat.PREFER_RGB_565, Glide.with(view).asBitmap().getOptions().get(Downsampler.DECODE_FORMAT));
    }
}
