package and.zhima.babymachine.base.view

/**
 * Marker for the views that presenters report to.
 */
interface BaseView
