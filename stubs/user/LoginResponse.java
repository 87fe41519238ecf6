// Stand-in for the game SDK's login answer (user.LoginResponse): the user and the account.
package user;

public class LoginResponse {
    private UserInfo userInfo = new UserInfo();
    private Account account;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Account getAccount() {
        return account;
    }
}
