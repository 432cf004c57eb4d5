// Stand-in for the OkHttp library's request (no real OkHttp): what httpjob sends, with the headers and content type the app sets.
package anywheresoftware.b4h.okhttp;

import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
    public static class OkHttpRequest {
        public String url;
        public String method = "GET";
        public byte[] body;
        public String contentType;
        public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }
}
