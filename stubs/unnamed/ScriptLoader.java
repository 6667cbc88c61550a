/*
 * Stand-in for the maker's mini-pay SDK, written for this app: loads a form page's Lua script
 * (LuaJ) with the SDK's "win" library (TimerLibrary, on the page's host bridge) and a "doc" table
 * for the page's widgets: doc.get(name, key), doc.set(name, key, value), doc.on(name, event, fn).
 */
package unnamed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class ScriptLoader {

    final Globals globals = JsePlatform.standardGlobals();
    final TimerLibrary library;
    LuaValue main;

    public ScriptLoader(final HostDataProvider data, PayHostBridge host) {
        library = new TimerLibrary(host);
        globals.load(library);
        LuaTable doc = new LuaTable();
        doc.set("get", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue name, LuaValue key) {
                SettingsAccessor accessor = data.getAccessor(name.tojstring());
                String value = accessor != null ? accessor.readValue(key.tojstring()) : null;
                return value != null ? LuaValue.valueOf(value) : LuaValue.NIL;
            }
        });
        doc.set("set", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue name, LuaValue key, LuaValue value) {
                SettingsAccessor accessor = data.getAccessor(name.tojstring());
                return LuaValue.valueOf(accessor != null && accessor.hasValue(key.tojstring(), value.tojstring()));
            }
        });
        doc.set("on", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue name, LuaValue event, LuaValue function) {
                SettingsAccessor accessor = data.getAccessor(name.tojstring());
                return LuaValue.valueOf(accessor != null && accessor.writeValue(event.tojstring(), function));
            }
        });
        globals.set("doc", doc);
    }

    public void loadScript(String script) {
        main = globals.load(script, "form");
    }
}
