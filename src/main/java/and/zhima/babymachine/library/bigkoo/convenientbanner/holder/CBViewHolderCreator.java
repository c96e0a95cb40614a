/*
 * ConvenientBanner calls createHolder once for every page it builds.
 */
package and.zhima.babymachine.library.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
