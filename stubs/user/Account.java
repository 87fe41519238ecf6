// Stand-in for the game SDK's account data (user.Account), kept as the login answer gives it.
package user;

public class Account {
}
