// Stand-in for SmartRefreshLayout's OnRefreshListener under the obfuscated name some code uses.
package afr;

import afo.h_2;

public interface d_2 {
    void onRefresh(h_2 refreshLayout);
}
