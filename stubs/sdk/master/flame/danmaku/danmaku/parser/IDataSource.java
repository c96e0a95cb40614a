/** Stand-in for DanmakuFlameMaster (not served): the data a loader read, for a parser. */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
