/** Stand-in for SmartRefreshLayout 1.x (not served): the layout a listener is called with (the app's listeners ask nothing of it). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
