/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the keys of the SDK's keyboards that
 * type more than one character (their codes in res/xml/mini_keyboard_*.xml).
 */
package unnamed;

import android.util.SparseArray;

public class SymbolMap {

    private final SparseArray<String> symbols = new SparseArray<String>();

    public SymbolMap() {
        symbols.put(-100, ".com");
        symbols.put(-101, "00");
    }

    public String getSymbol(int code) {
        return symbols.get(code);
    }

    public void clear() {
        symbols.clear();
    }
}
