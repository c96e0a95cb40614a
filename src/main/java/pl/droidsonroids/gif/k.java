package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Source of GIF data from which drawables are created.
 */
public abstract class k {

    /**
     * Allows providing existing InputStream in application code.
     */
    public final static class g extends k {
        /**
         * The stream is only stored here; nothing is read until a() runs.
         */
        private final InputStream a;

        /**
         * @param inputStream the InputStream used as source of GIF image
         */
        public g(@NonNull final InputStream inputStream) {
            this.a = inputStream;
        }

        @Override
        GifInfoHandle a() throws IOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows providing existing AssetFileDescriptor in application code.
     */
    public static class a_2 extends k {
        /**
         * This class is not final, unlike most sibling sources, so it can be extended.
         */
        private final AssetFileDescriptor a;

        /**
         * @param assetFileDescriptor the AssetFileDescriptor used as source of GIF image
         */
        public a_2(@NonNull final AssetFileDescriptor assetFileDescriptor) {
            this.a = assetFileDescriptor;
        }

        @Override
        GifInfoHandle a() throws IOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows providing existing FileDescriptor in application code.
     */
    public final static class e extends k {
        private final FileDescriptor a;

        /**
         * @param fileDescriptor the FileDescriptor used as source of GIF image
         */
        public e(@NonNull final FileDescriptor fileDescriptor) {
            this.a = fileDescriptor;
        }

        @Override
        GifInfoHandle a() throws IOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows reading asset as source of GIF image.
     */
    public final static class b_2 extends k {
        private final AssetManager a;
        private final String b;

        /**
         * @param assets an AssetManager instance returned by {@code getAssets()}
         * @param assetPath the path to the asset
         */
        public b_2(@NonNull final AssetManager assets, @NonNull final String assetPath) {
            this.a = assets;
            this.b = assetPath;
        }

        @Override
        GifInfoHandle a() throws IOException {
            // openFd runs on every call and only works for assets stored uncompressed in the
            // package.
            return new GifInfoHandle(a.openFd(b), false);
        }
    }

    /**
     * Allows reading file as source of GIF image.
     */
    public final static class f extends k {
        private final String a;

        /**
         * @param file the existing file
         */
        public f(@NonNull final File file) {
            // Only the path is kept, so the file is looked up again by path whenever a() runs.
            this.a = file.getPath();
        }

        /**
         * @param path the path pointing to the file
         */
        public f(@NonNull final String path) {
            this.a = path;
        }

        @Override
        GifInfoHandle a() throws GifIOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows reading ByteBuffer as source of GIF image.
     */
    public final static class d extends k {
        private final ByteBuffer a;

        /**
         * @param buffer the ByteBuffer containing GIF image data
         */
        public d(@NonNull final ByteBuffer buffer) {
            // The buffer is kept by reference, so changes made to it before a() runs are seen
            // there.
            this.a = buffer;
        }

        @Override
        GifInfoHandle a() throws GifIOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows reading byte array as source of GIF image.
     */
    public final static class c extends k {
        private final byte[] a;

        /**
         * @param bytes the byte array containing GIF image data
         */
        public c(@NonNull final byte[] bytes) {
            // The array is kept by reference, so changes made to it before a() runs are seen
            // there.
            this.a = bytes;
        }

        @Override
        GifInfoHandle a() throws GifIOException {
            return new GifInfoHandle(a, false);
        }
    }

    /**
     * Allows reading content uri through a ContentResolver as source of GIF image.
     */
    public final static class i extends k {
        private final Uri b;
        private final ContentResolver a;

        /**
         * @param uri      the uri referencing the GIF image
         * @param resolver a ContentResolver returned by {@link android.content.Context#getContentResolver()}
         */
        public i(@Nullable final ContentResolver resolver, @NonNull final Uri uri) {
            // The resolver may be null, as annotated, and is passed on unchanged to
            // GifInfoHandle.a.
            this.a = resolver;
            this.b = uri;
        }

        @Override
        GifInfoHandle a() throws IOException {
            return GifInfoHandle.a(a, b, false);
        }
    }

    /**
     * Allows reading raw resource as source of GIF image.
     */
    public static class h extends k {
        /**
         * This class is not final, unlike most sibling sources, so it can be extended.
         */
        private final Resources a;
        private final int b;

        /**
         * @param resources  an Resources instance returned by {@code getResources()}
         * @param resourceId the id of raw resource
         */
        public h(@NonNull final Resources resources, @RawRes @DrawableRes final int resourceId) {
            this.a = resources;
            this.b = resourceId;
        }

        @Override
        GifInfoHandle a() throws IOException {
            // openRawResourceFd runs on every call and only works for resources stored
            // uncompressed.
            return new GifInfoHandle(a.openRawResourceFd(b), false);
        }
    }

    /**
     * Package-private, so only classes in this package can subclass k.
     */
    k() {
    }

    /**
     * Called by the a(...) method below each time a drawable is created. The subclasses keep only
     * what is needed to open their data again.
     */
    abstract GifInfoHandle a() throws IOException;

    /**
     * Opens this source and creates a new drawable from it.
     * @return new drawable instance
     * @throws IOException when creation fails
     */
    final pl.droidsonroids.gif.e a(pl.droidsonroids.gif.e oldDrawable, ScheduledThreadPoolExecutor executor, boolean bitmapCacheEnabled, pl.droidsonroids.gif.g options) throws IOException {
        // The drawable and options types are fully qualified because the nested classes k.e and
        // k.g shadow the package's top-level e and g here.
        final GifInfoHandle gifInfoHandle = a();
        // options.a and options.b are applied to the handle before the drawable is constructed
        // from it.
        gifInfoHandle.a(options.a, options.b);
        return new pl.droidsonroids.gif.e(gifInfoHandle, oldDrawable, executor, bitmapCacheEnabled);
    }
}
