/*
 * Contract for a file-information source: name, settable position, timed value and serialized
 * bytes.
 */
package unnamed;

public interface FileInfoSource {
    public long getFileInfoTime(long timeoutMS);

    public long getFileInfoPos();

    public void setFileInfoPos(long pos);

    /**
     * 获取文件名
     */
    public String getFileName();

    public byte[] composeFileInfoStr();
}
