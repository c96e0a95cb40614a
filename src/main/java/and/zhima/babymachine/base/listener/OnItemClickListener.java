package and.zhima.babymachine.base.listener;

/**
 * 单击事件
 */
public interface OnItemClickListener {
}
