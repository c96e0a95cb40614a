/*
 * Serializable pair of a room's live info and its share entries. For Java serialization to
 * succeed, the objects these fields hold must be serializable too.
 */
package and.zhima.babymachine.live.model;

import and.zhima.babymachine.index.model.LiveInfoBean;
import and.zhima.babymachine.index.model.ShareBean;

import java.io.Serializable;
import java.util.List;

public class LiveIntentRoomInfoBean implements Serializable {

    public LiveInfoBean liveInfoBean;

    public List<ShareBean> shareBeans;
}
