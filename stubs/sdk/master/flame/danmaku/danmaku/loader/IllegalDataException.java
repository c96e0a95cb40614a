/** Stand-in for DanmakuFlameMaster (not served): a loader got no usable data. */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(String message) {
        super(message);
    }
}
