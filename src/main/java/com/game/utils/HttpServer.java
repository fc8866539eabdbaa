/*
 * Serves files below rootDir over HTTP with NanoHTTPD, mapping the request URI straight onto a
 * path under it. Anything that is not a regular file gets a 404, and an open failure gets a 500
 * with the exception message.
 */
package com.game.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

// 本地http服务，根目录为rootDir
public class HttpServer extends NanoHTTPD {
    /**
     * Must be set after construction and before requests arrive, because every request reads it.
     */
    public String rootDir;

    public HttpServer(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        File file = new File(rootDir, session.getUri());
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            // The open stream goes to NanoHTTPD, which sends file.length() bytes from it.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
