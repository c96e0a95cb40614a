package and.zhima.babymachine.index.share;

/**
 * Single callback that receives only a name string, with no payload.
 */
public interface MessageView {

    void showMessage(String name);

}
