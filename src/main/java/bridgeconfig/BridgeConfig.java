package bridgeconfig;

public interface BridgeConfig {
}
