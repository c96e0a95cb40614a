package and.zhima.babymachine.user.callback;

public interface InviteView {

    /**
     * successNum is the number of users invited; toastMsg is shown to the user.
     */
    void showInviteResult(int successNum, String toastMsg);
}
