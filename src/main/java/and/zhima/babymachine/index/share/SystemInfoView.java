package and.zhima.babymachine.index.share;

import and.zhima.babymachine.base.listener.OnItemClickListener;
import and.zhima.babymachine.index.model.SystemInfoBean;

import java.util.List;

/**
 * Item-click listener that receives the list of SystemInfoBean items, the type SystemInfoAdapter
 * renders, with a name.
 */
public interface SystemInfoView extends OnItemClickListener {

    void showSystemInfo(List<SystemInfoBean> systemInfoBeans, String name);

}
