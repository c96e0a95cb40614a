package pl.droidsonroids.gif;

/**
 * Generated resource ids.
 */
public final class o {
    public static final class attr {
        public static final int gifSource = 2130772291;
        public static final int isOpaque = 2130772292;
        public static final int freezesAnimation = 2130772293;
    }
    public static final class styleable {
        /**
         * The index constants below are positions in these arrays. GifTextureView_gifSource 0
         * picks 2130772291, the value of attr.gifSource, so keep both in step.
         */
        public static final int[] GifTextureView = {
                2130772291, 2130772292
        };
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = {
                2130772293
        };
        public static final int GifView_freezesAnimation = 0;
    }

}
