// Stand-in for SmartRefreshLayout 1.x (not served): a footer (shown below the content on load-more).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
