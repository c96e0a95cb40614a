/** Stand-in for DanmakuFlameMaster (not served): the loader for bilibili-style XML danmaku files hands the stream to the parser, which reads the XML. */
package master.flame.danmaku.danmaku.loader.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** null for a tag other than TAG_BILI. */
    public static ILoader create(String tag) {
        // Only TAG_BILI gives a loader here, while DanmakuFlameMaster also gives an AcFun loader
        // for its "acfun" tag and gives null only for other tags.
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<InputStream> source;

            @Override
            public void load(final InputStream in) throws IllegalDataException {
                if (in == null) {
                    throw new IllegalDataException("no danmaku stream");
                }
                source = new IDataSource<InputStream>() {
                    @Override
                    public InputStream data() {
                        return in;
                    }

                    @Override
                    public void release() {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                };
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
