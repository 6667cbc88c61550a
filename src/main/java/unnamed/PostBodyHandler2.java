/*
 * Streams a POST body string to the network channel in chunks. Each read copies up to b.length
 * bytes from the current offset, and the handler is marked completed once the whole body has been
 * copied.
 */
package unnamed;

import anetwork.channel.IBodyHandler;

import java.nio.charset.Charset;

class PostBodyHandler2 implements IBodyHandler 
{
	final YaNetworkRequest owner;
	boolean completed;
	int offset;
	final String body;
	
	PostBodyHandler2(YaNetworkRequest owner, String body)
	{
		this.completed = false;
		this.offset = 0;
		this.owner = owner;
		this.body = body;
	}
	
	@Override
	public boolean isCompleted() 
	{
		return completed;
	}

	@Override
	public int read(byte[] b) 
	{
		int ret = 0;
		try 
		{
			//注意UTF-8的编码
			int totalLen = body.getBytes(Charset.forName("UTF-8")).length;
			// Example: a 10-byte body read with a 4-byte buffer returns 4, 4, then 2, and
			// completed turns true on the third read.
			int len = totalLen - offset;
			if (len >= b.length) 
			{
				len = b.length;
			} 
			ret = len;
			System.arraycopy(body.getBytes(), offset, b, 0, ret);
			offset = offset + ret;
			if (totalLen == offset) 
			{
				completed = true;
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
}
