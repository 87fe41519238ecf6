// Stand-in for SmartRefreshLayout's OnLoadmoreListener under the obfuscated name some code uses.
package afr;

import afo.h_2;

public interface b_2 {
    void onLoadmore(h_2 refreshLayout);
}
