package H;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

// 本地http服务，根目录为m
public class c_2 extends NanoHTTPD {
    public String m;

    public c_2(int port) {
        super(port);
    }

    public void t() throws IOException {
        start();
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(m, session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
