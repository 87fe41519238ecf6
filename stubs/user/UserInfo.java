// Stand-in for the game SDK's user info (user.UserInfo): the signed-in game user as the login answer gives it.
package user;

public class UserInfo {
    private String bizToken = "";
    private long userId;
    private int touristFlag = 1;
    private String userName = "";

    public String getBizToken() {
        return bizToken;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public long getUserId() {
        return userId;
    }

    public int getTouristFlag() {
        return touristFlag;
    }

    public String getUserName() {
        return userName;
    }
}
