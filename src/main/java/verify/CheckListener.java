package verify;

import cn.callalin.android.account.api.data.CheckSmsResponse;

public interface CheckListener {

    void onChecked(CheckSmsResponse response);
}
