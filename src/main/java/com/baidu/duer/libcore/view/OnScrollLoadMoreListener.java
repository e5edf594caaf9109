/*
 * Callback that FooterListView invokes with itself on reaching its footer.
 */
package com.baidu.duer.libcore.view;

import android.view.View;

public interface OnScrollLoadMoreListener {
  void onScrollLoadMore(View view);
}
