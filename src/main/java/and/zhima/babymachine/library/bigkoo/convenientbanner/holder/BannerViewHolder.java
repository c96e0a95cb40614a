/*
 * createView keeps the ImageView it returns, cropped to fill the page, and UpdateUI loads the
 * banner's img URL into it through ImageLoader. createView must therefore run first, as
 * ConvenientBanner's adapter does for each new page.
 */
package and.zhima.babymachine.library.bigkoo.convenientbanner.holder;

import and.zhima.babymachine.common.image.ImageLoader;
import and.zhima.babymachine.index.model.InfoDataBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 首页轮播图的一页: the banner's image.
 */
public class BannerViewHolder implements Holder<InfoDataBean.Banner> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, InfoDataBean.Banner data) {
        ImageLoader.getInstance().display(context, imageView, data.getImg());
    }
}
