/*
 * Builds a multipart/form-data POST body in memory for Volley and returns the server's reply as
 * text. getBodyContentType and getBody share one boundary constant, so the header and the body
 * always agree. The body holds the text fields first, then one part per file with its guessed type
 * and raw bytes, then the closing boundary. The reply is decoded with the charset from its headers
 * and handed to the listener.
 */
package com.seldafen.surf.app.widget;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley POST of a multipart/form-data body: the string params as fields, the files as file parts; the answer is a String.
 */
public class MultiPartRequest extends Request<String> {
    /**
     * Set once when the class loads, so every request in the process uses the same boundary;
     * multipart requires that it not appear inside any part's content.
     */
    private static final String BOUNDARY = "----SurfMultipartBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final Map<String, String> mParams;
    private final Map<String, File> mFiles;

    public MultiPartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            Map<String, String> params, Map<String, File> files) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mParams = params;
        mFiles = files;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Each field part is a boundary line, a Content-Disposition naming the key, a blank
            // line, the value and a CRLF; a null value is sent as empty text.
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    write(bos, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }

            if (mFiles != null) {
                for (Map.Entry<String, File> entry : mFiles.entrySet()) {
                    File file = entry.getValue();
                    // The guess is made from the file name's extension; when it yields null, the
                    // part falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    write(bos, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END);

                    // Copies the file in 8 KB chunks; the finally block closes the input even if a
                    // read throws.
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // A CRLF ends the file data so that the next boundary starts on its own line.
                    write(bos, LINE_END);
                }
            }

            // The closing delimiter is the boundary followed by --, which tells the server that no
            // parts follow.
            write(bos, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // Volley hands this on to the error listener
            throw new IllegalStateException("multipart body: " + e.getMessage(), e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) {
        // UTF-8 is used so non-ASCII keys, values and file names encode the same on every device.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the Content-Type header; an unsupported name falls back to
            // the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
