/*
 * Calls the script value registered by Widget.writeValue on each click, but only when it is a
 * function; Lua errors go to LuaErrorHandler instead of escaping the click dispatch.
 */
package unnamed;

import android.view.View;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;

class ScriptClickListener implements View.OnClickListener {
    final Widget owner;
    final LuaValue luaFunction;

    ScriptClickListener(Widget owner, LuaValue luaFunction) {
	this.owner = owner;
	this.luaFunction = luaFunction;
    }


    @Override
    public void onClick(View view) {
	try {
	    if (luaFunction.isfunction()) {
		luaFunction.call();
	    }
	} catch (LuaError e) {
	    LuaErrorHandler.handle(e);
	}
    }

}
