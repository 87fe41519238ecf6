// Stand-in for SmartRefreshLayout's RefreshLayout interface under the obfuscated name some code
// uses (afo.h_2; mR = finishLoadmore(success)).
package afo;

public interface h_2 {
    h_2 mR(boolean success);
}
