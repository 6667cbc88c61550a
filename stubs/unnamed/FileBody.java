/*
 * Stand-in for the maker's IM SDK, written for this app: a file part of an upload (httpmime's).
 */
package unnamed;

import java.io.File;

@SuppressWarnings("deprecation")
public class FileBody extends org.apache.http.entity.mime.content.FileBody {
    public FileBody(File file, String mimeType, String charset) {
        super(file, mimeType, charset);
    }
}
