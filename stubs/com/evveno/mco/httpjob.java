// Stand-in for the B4X HttpJob class module: one HTTP request over java.net.HttpURLConnection, ending with a jobdone event.
package com.evveno.mco;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one request per prepare call on a new thread, started once the main thread's queue reaches
 * it, then writes the success flag, body bytes and error text back on the main thread and raises
 * jobdone there. Unlike the B4X HttpJob, which saves the response to a file in the service's temp
 * folder, this stub keeps the whole body in memory, and Release only empties it.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    public String _jobname = "";
    public boolean _success;
    public String _errormessage = "";
    private BA targetBA;
    private OkHttpClientWrapper.OkHttpRequest request;
    private byte[] response = new byte[0];

    /** The target is the page whose BA gets the jobdone event. */
    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        _jobname = name;
        BA pageBA = target instanceof B4AClass ? ((B4AClass) target).getBA() : null;
        targetBA = pageBA != null ? pageBA : ba;
        return "";
    }

    /** Prepares a POST of the text; it is sent once the caller has set the request's headers. */
    public String _poststring(String url, String text) {
        prepare("POST", url, text.getBytes(StandardCharsets.UTF_8));
        return "";
    }

    /** Prepares a GET of the address; it is sent once the caller has set the request's headers. */
    public String _download(String url) {
        prepare("GET", url, null);
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() {
        return request;
    }

    public String _getstring() {
        return new String(response, StandardCharsets.UTF_8);
    }

    /** The response decoded as an image (not initialized when it is none). */
    public CanvasWrapper.BitmapWrapper _getbitmap() {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.setObject(BitmapFactory.decodeByteArray(response, 0, response.length));
        return b;
    }

    public String _release() {
        response = new byte[0];
        return "";
    }

    private void prepare(String method, String url, byte[] body) {
        OkHttpClientWrapper.OkHttpRequest req = new OkHttpClientWrapper.OkHttpRequest();
        req.url = url;
        req.method = method;
        req.body = body;
        request = req;
        BA.handler.post(() -> new Thread(() -> send(req)).start());
    }

    /** Runs on the background thread; the outcome is handed to the main thread. */
    private void send(OkHttpClientWrapper.OkHttpRequest req) {
        boolean success = false;
        byte[] data = new byte[0];
        String error;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(req.url).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setRequestMethod(req.method);
            for (Map.Entry<String, String> h : req.headers.entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            if (req.body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", req.contentType != null ? req.contentType : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(req.body);
                }
            }
            int code = c.getResponseCode();
            success = code >= 200 && code < 300;
            byte[] body = readAll(success ? c.getInputStream() : c.getErrorStream());
            if (success) {
                data = body;
                error = "";
            } else {
                error = body.length > 0 ? new String(body, StandardCharsets.UTF_8) : "HTTP " + code + " " + c.getResponseMessage();
            }
            c.disconnect();
        } catch (IOException e) {
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        boolean ok = success;
        byte[] bytes = data;
        String message = error;
        BA.handler.post(() -> {
            _success = ok;
            response = bytes;
            _errormessage = message;
            targetBA.raiseEvent(this, "jobdone", this);
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
