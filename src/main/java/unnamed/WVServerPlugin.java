package unnamed;

/**
 * The bridge's "WVServer" plugin: the container's older name for the MTOP call that MtopWVPlugin
 * makes. Pages call WVServer.send with the same parameters ({api, v, param, post, ecode, isSec,
 * ttid, timer}) and get the same JSON back.
 */
public class WVServerPlugin extends MtopWVPlugin {
}
