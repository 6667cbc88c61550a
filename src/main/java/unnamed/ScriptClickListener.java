package unnamed;

import android.view.View;

import org.luaj.vm2.LuaError;

class ScriptClickListener implements View.OnClickListener {
    final Widget owner;
    final ScriptValue luaFunction;

    ScriptClickListener(Widget owner, ScriptValue luaFunction) {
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
	    ErrorHandler.handle(e);
	}
    }

}
