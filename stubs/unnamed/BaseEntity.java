/*
 * Stand-in for the maker's IM SDK, written for this app: the multipart body of an upload
 * (httpmime's); writing it fails with an unchecked exception.
 */
package unnamed;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class BaseEntity extends MultipartEntity {
    @Override
    public void writeTo(OutputStream out) {
        try {
            super.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
