/*
 * Empty generic interface implemented by BasePresenter; it declares no methods.
 */
package and.zhima.babymachine.base.presenter;

public interface MvpView<T> {

}
