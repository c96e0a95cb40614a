/*
 * Width and height pair, not changeable through public members; UNSET, Integer.MIN_VALUE, marks a
 * side with no requested size.
 */
package tv.zenlemex.baselib.image.options;

/**
 * 大小
 *
 */
public class ImageSize {

    public static final int UNSET = Integer.MIN_VALUE;
    int width;
    int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height =height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
