package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.SignInBean;

/**
 * Item-click listener that also receives a SignInBean together with a name string.
 */
public interface SignInView extends OnItemClickListener {

    void showSignIn(SignInBean signInBean, String name);

}
