// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (io.github.carguo:gsyijkjava,
// not served here, native player). The app only names the type in proxycache.VideoCache.
package tv.danmaku.ijk.media.player;

/** Media player type; no members are used by the app. */
public interface IMediaPlayer {
}
