/*
 * Holds an account's name, type and its access and refresh tokens as plain mutable fields. Each
 * setter returns the same instance so calls can be chained, e.g. new
 * AccountInfo().setName(n).setType(t); any field never set stays null.
 */
package cn.callalin.android.account.api.data;

public class AccountInfo {

    private String name;
    private String type;

    private String accessToken;
    private String refreshToken;

    public String getName() {
        return name;
    }

    public AccountInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public AccountInfo setType(String type) {
        this.type = type;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AccountInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public AccountInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }
}
