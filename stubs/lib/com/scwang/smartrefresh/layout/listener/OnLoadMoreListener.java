/* Stand-in for SmartRefreshLayout's OnLoadMoreListener (com.scwang.smartrefresh, not served here):
   told when the user pulls past the end of the list to load the next page. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
