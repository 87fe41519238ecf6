package login;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

public class LoginListenerAdapter implements AccountLoginListener {

    @Override
    public void onLoginSucceed(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLogout(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountVerified(@NonNull AuthUser authUser) {
    }
}
