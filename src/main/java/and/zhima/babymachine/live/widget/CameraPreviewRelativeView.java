/*
 * A RelativeLayout with only the XML-inflation constructor, so it is built from layouts.
 */
package and.zhima.babymachine.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 直播画面区域的容器.
 */
public class CameraPreviewRelativeView extends RelativeLayout {

    public CameraPreviewRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
