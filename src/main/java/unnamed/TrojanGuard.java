/*
 * Entry point of the guard: init takes a context, nick and app id. Factory.createInstance lazily
 * builds one shared AntiTrojanGuard under the class lock.
 */
package unnamed;

import android.content.Context;

public interface TrojanGuard {
    void init(Context ctx, String nick, String appId);

    class Factory implements TrojanGuard {
        private static TrojanGuard instance;

        public static synchronized TrojanGuard createInstance() {
            if (instance == null) {
                instance = new AntiTrojanGuard();
            }

            return instance;
        }

        @Override
        public void init(Context ctx, String nick, String appId) {
            // Forwards to the shared instance, so createInstance must have run first or instance
            // is null.
            instance.init(ctx, nick, appId);
        }
    }
}
