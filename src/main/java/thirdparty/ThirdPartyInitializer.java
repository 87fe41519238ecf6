package thirdparty;

/**
 * The third-party SDKs start themselves on first use (the ad networks, the game SDK when a game
 * page opens, speech when a voice page speaks); crash reports and maps start in the application.
 * Nothing is left to start here.
 */
public class ThirdPartyInitializer {

    public static void init() {
    }
}
