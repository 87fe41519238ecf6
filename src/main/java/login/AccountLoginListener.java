package login;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

public interface AccountLoginListener {

    void onLoginSucceed(@NonNull AuthUser authUser);

    void onLoginCancelled();

    void onUpdateUserSucceed(@NonNull AuthUser authUser);

    void onLogout(@NonNull AuthUser authUser);

    void onAccountVerified(@NonNull AuthUser authUser);
}
