// Stand-in for the game SDK's token refresh answer (user.RefreshTokenResponse): the new token.
package user;

public class RefreshTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
