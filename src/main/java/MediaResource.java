/*
 * Names a media source by path or URL, MIME type and location type, and opens it when asked. Type
 * 0 reads a resource bundled with the application. Type 1 downloads the whole body of an HTTP
 * response into memory and returns a byte-array stream over it. Any other type fails with an
 * IOException.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class MediaResource {

	private int locationType; // 0: bundled resource, 1: HTTP URL
	private String resourcePath; // resource path or URL
	private String mimeType; // MIME type of the data
	
	public MediaResource(String resourcePath, String mimeType, int type) {
		this.resourcePath = resourcePath;
		this.mimeType = mimeType;
		this.locationType = type;
	}
	
	public final String getMimeType() {
		return this.mimeType;
	}
	
	public final InputStream openStream() throws IOException {
		if(locationType == LOCATION_TYPE_AP) {
			return this.getClass().getResourceAsStream(this.resourcePath);
		} else if(locationType == LOCATION_TYPE_URL) {
			HttpConnection httpConn = (HttpConnection) Connector.open(resourcePath);
			DataInputStream dataInputStrm = httpConn.openDataInputStream();
			byte[] buffer = new byte[1000];
			int readsize = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in chunks of up to 1000 bytes until read returns -1, so the whole body is held
			// in memory before it is returned.
			while((readsize = dataInputStrm.read(buffer)) >= 0) {
				baos.write(buffer, 0, readsize);
			}
			dataInputStrm.close();
			return new ByteArrayInputStream(baos.toByteArray());
		} else {
			throw new IOException("Not supported location type!");
		}
	}
	
	private static final int LOCATION_TYPE_URL = 1;
	private static final int LOCATION_TYPE_AP = 0;
}
