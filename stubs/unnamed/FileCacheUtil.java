/*
 * Stand-in for the maker's IM SDK, written for this app: keeps serialised objects in files. writeObject(path, name, o) writes
 * the file path + name; readObject reads such a file back (null when there is none).
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCacheUtil {
    public static String getAppPath(Context context) {
        return context.getFilesDir().getPath();
    }

    public static void writeObject(String path, String name, Object object) {
        try {
            File file = new File(path + name);
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil2.w("FileCacheUtil", e);
        }
    }

    public static Object readObject(String file) {
        if (!new File(file).exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtil2.w("FileCacheUtil", e);
            return null;
        }
    }
}
