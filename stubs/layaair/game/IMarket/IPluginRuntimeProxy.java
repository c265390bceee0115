// Stand-in for the game engine's runtime proxy interface: what the engine asks of the shell.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** Answers a value the engine asks for by key, such as "CacheDir"; null when unknown. */
    Object laya_get_value(String key);
}
