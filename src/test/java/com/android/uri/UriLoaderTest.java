/*
 * Registers UriLoader.StreamFactory and HttpUriLoader.HttpUriLoaderFactory in a Glide Registry and
 * checks what the resulting ModelLoader accepts and produces. The stream loader takes a file Uri,
 * keys its load data by that Uri, and has a fetcher that hands back the file's bytes before
 * loadData returns. The http loader wraps the Uri's full string in a GlideUrl and asks the
 * registry's GlideUrl-to-InputStream loader for the load data, returning that LoadData unchanged.
 */
package com.android.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.android.io.IoUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UriLoaderTest {

    @Test
    public void streamLoaderReadsALocalFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file goes in the Robolectric app's cache directory, which the content resolver can
        // open through a file Uri.
        File file = new File(app.getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("pixels".getBytes(StandardCharsets.UTF_8));
        }
        Registry registry = new Registry()
                .append(Uri.class, InputStream.class, new UriLoader.StreamFactory(app.getContentResolver()));
        Uri uri = Uri.fromFile(file);
        @SuppressWarnings("unchecked")
        ModelLoader<Uri, InputStream> loader = (ModelLoader<Uri, InputStream>) registry.getModelLoaders(uri).get(0);
        assertTrue(loader.handles(uri));
        assertFalse(loader.handles(Uri.parse("https://example.com/a.png")));

        ModelLoader.LoadData<InputStream> loadData = loader.buildLoadData(uri, 10, 10, new Options());
        // The source key equals an ObjectKey of an equal Uri, so two loads of the same file share
        // a key.
        assertEquals(new ObjectKey(Uri.fromFile(file)), loadData.sourceKey);
        final InputStream[] result = new InputStream[1];
        // result[0] is checked straight after this call without waiting, so onDataReady must run
        // inside loadData. A failure becomes an AssertionError.
        loadData.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                result[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(result[0]);
        assertEquals("pixels", new String(IoUtils.readBytes(result[0]), StandardCharsets.UTF_8));
        // cleanup lets the fetcher release the stream it opened once the bytes are read.
        loadData.fetcher.cleanup();
    }

    @Test
    public void httpLoaderHandsTheWholeUrlToTheUrlLoader() {
        final String[] seen = new String[1];
        // A marker LoadData whose fetcher is never run; it only gives an identity that the http
        // loader must return as is.
        final ModelLoader.LoadData<InputStream> delegated = new ModelLoader.LoadData<InputStream>(new ObjectKey("k"),
                new StreamLocalUriFetcher(RuntimeEnvironment.getApplication().getContentResolver(), Uri.EMPTY));
        // A stub GlideUrl loader that records the URL string it receives, so the test can see
        // exactly what the http loader forwards.
        ModelLoaderFactory<GlideUrl, InputStream> urlFactory = new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory registry) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                        seen[0] = model.toStringUrl();
                        return delegated;
                    }

                    @Override
                    public boolean handles(GlideUrl model) {
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        };
        // The http factory builds its delegate from the registry's GlideUrl-to-InputStream entry,
        // which here is the stub above.
        Registry registry = new Registry()
                .append(GlideUrl.class, InputStream.class, urlFactory)
                .append(Uri.class, InputStream.class, new HttpUriLoader.HttpUriLoaderFactory());
        @SuppressWarnings("unchecked")
        ModelLoader<Uri, InputStream> loader =
                (ModelLoader<Uri, InputStream>) registry.getModelLoaders(Uri.parse("http://127.0.0.1/a.png")).get(0);

        assertTrue(loader.handles(Uri.parse("http://127.0.0.1/a.png")));
        // The scheme match is case-sensitive: HTTP in upper case is rejected, and so is file.
        assertFalse(loader.handles(Uri.parse("HTTP://127.0.0.1/a.png")));
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.png")));
        // The query and fragment survive the conversion; seen[0] shows the full string reached the
        // GlideUrl.
        assertSame(delegated, loader.buildLoadData(Uri.parse("https://127.0.0.1/a.png?x=1#f"), 1, 1, new Options()));
        assertEquals("https://127.0.0.1/a.png?x=1#f", seen[0]);
    }
}
